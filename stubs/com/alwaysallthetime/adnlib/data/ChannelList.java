// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.data;

import java.util.ArrayList;

/**
 * A list of channels as one answer holds it.
 */
public class ChannelList extends ArrayList<Channel> implements IPageableAppDotNetObjectList<Channel> {}
