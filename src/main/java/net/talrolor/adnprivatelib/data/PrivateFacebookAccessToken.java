package net.talrolor.adnprivatelib.data;

/**
 * Token response to a Facebook grant. When no account is linked yet it carries a signup blob and
 * the details to prefill the signup with, instead of tokens.
 */
public class PrivateFacebookAccessToken extends PrivateAccessToken {
    public String getSignupBlob() {return signupBlob;}
    public String getEmail() {return email;}
    public String getUsername() {return username;}
    public String getName() {return name;}

    /**
     * These fields are only filled from the response, because the class has no setters.
     */
    private String signupBlob;
    private String email;
    private String username;
    private String name;
}
