/*
 * Holds at most one Twitter account and one Facebook account, each null when unset.
 */
package net.talrolor.adnprivatelib.data;

public class ExternalAccounts {
    public ExternalAccount getTwitter() {return twitter;}
    public ExternalAccount getFacebook() {return facebook;}

    private ExternalAccount twitter;
    private ExternalAccount facebook;
}
