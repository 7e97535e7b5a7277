// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.data;

import java.util.ArrayList;

/**
 * Something users did, such as subscribing to a channel. The objects are left as plain JSON maps.
 */
public class Interaction implements IAppDotNetObject {
    private String action;
    private ArrayList<User> users;
    private ArrayList<Object> objects;

    public String getAction() {return action;}
    public ArrayList<User> getUsers() {return users;}
    public ArrayList<Object> getObjects() {return objects;}
}
