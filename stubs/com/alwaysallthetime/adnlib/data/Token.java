// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.data;

/**
 * What the server knows about the caller's access token, including its user.
 */
public class Token implements IAppDotNetObject {
    private User user;

    public User getUser() {return user;}
}
