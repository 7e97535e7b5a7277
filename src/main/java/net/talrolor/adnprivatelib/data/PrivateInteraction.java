/*
 * Extends the library's Interaction with a total user count and an attached message.
 */
package net.talrolor.adnprivatelib.data;

import com.alwaysallthetime.adnlib.data.Interaction;

public class PrivateInteraction extends Interaction {
    public int getTotalUsers() {return totalUsers;}
    public PrivateInteractionMessage getMessage() {return message;}

    private int totalUsers;
    private PrivateInteractionMessage message;
}
