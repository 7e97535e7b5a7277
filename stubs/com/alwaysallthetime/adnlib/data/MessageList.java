// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.data;

import java.util.ArrayList;

/**
 * A list of messages as one answer holds it.
 */
public class MessageList extends ArrayList<Message> implements IPageableAppDotNetObjectList<Message> {}
