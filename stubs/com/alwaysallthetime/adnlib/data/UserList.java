// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.data;

import java.util.ArrayList;

/**
 * A list of users as one answer holds it.
 */
public class UserList extends ArrayList<User> implements IPageableAppDotNetObjectList<User> {}
