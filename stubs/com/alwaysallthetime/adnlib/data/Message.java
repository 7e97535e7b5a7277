// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.data;

import java.util.Date;

/**
 * A message in a channel. Ids are numeric strings.
 */
public class Message extends AbstractPost {
    private String id;
    private User user;
    private Date createdAt;
    private boolean isDeleted;

    /**
     * A new message to send; the server fills in the rest.
     */
    public Message(String text) {
        super(text);
    }

    public String getId() {return id;}
    public User getUser() {return user;}
    public Date getCreatedAt() {return createdAt;}
    public boolean isDeleted() {return isDeleted;}
}
