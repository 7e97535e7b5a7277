/*
 * Read-only text of an interaction message, together with an iosView string.
 */
package net.talrolor.adnprivatelib.data;

public class PrivateInteractionMessage {
    public String getIosView() {return iosView;}
    public String getText() {return text;}

    private String iosView;
    private String text;
}
