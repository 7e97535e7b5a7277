// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.data;

/**
 * Text with the link entities the server found in it.
 */
public abstract class AbstractPost extends Annotatable {
    private String text;
    private Entities entities;

    protected AbstractPost(String text) {
        this.text = text;
    }

    public String getText() {return text;}
    public Entities getEntities() {return entities;}
}
