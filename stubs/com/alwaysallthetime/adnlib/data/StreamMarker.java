// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.data;

/**
 * The caller's read position in a channel. The name ("channel:" + id) says which channel, so it
 * must survive the round trip; the id is the message to mark as read.
 */
public class StreamMarker implements IAppDotNetObject {
    private String id;
    private String name;
    private String lastReadId;

    public void setId(String id) {this.id = id;}
    public String getLastReadId() {return lastReadId;}
}
