// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.data;

/**
 * A channel as the caller sees it: its owner, the caller's flags and, when asked for, the recent
 * message and the caller's read marker.
 */
public class Channel extends Annotatable {
    private String id;
    private String type;
    private User owner;
    private boolean hasUnread;
    private boolean youSubscribed;
    private boolean youCanEdit;
    private boolean youMuted;
    private Message recentMessage;
    private StreamMarker marker;

    /**
     * A new channel of the given type to send; the server fills in the rest.
     */
    public Channel(String type) {
        this.type = type;
    }

    public String getId() {return id;}
    public User getOwner() {return owner;}
    public boolean isUnread() {return hasUnread;}
    public boolean isSubscribed() {return youSubscribed;}
    public boolean canEdit() {return youCanEdit;}
    public boolean isMuted() {return youMuted;}
    public Message getRecentMessage() {return recentMessage;}
    public StreamMarker getMarker() {return marker;}
    public void setMarker(StreamMarker marker) {this.marker = marker;}
}
