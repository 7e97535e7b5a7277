/*
 * Result of a token request, which may carry an access token, a device token, a token object,
 * scopes, an error with its slug, or a challenge.
 */
package net.talrolor.adnprivatelib.data;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import java.util.List;

public class PrivateAccessToken implements IAppDotNetObject {
    public String getAccessToken() {return accessToken;}
    public String getDeviceToken() {return deviceToken;}
    public PrivateToken getToken() {return token;}
    /**
     * needsOnboarding reads as false when it was never set.
     */
    public boolean isNeedsOnboarding() {return needsOnboarding;}
    public String getError() {return error;}
    public String getErrorSlug() {return errorSlug;}
    public String getChallenge() {return challenge;}
    /**
     * isError and isChallenge check only for a non-null field, so an empty string still counts;
     * the two checks are independent, so both can be true at once.
     */
    public boolean isError() {return this.error != null;}
    public boolean isChallenge() {return this.challenge != null;}
    public List<String> getScopes() {return scopes;}

    private String accessToken;
    private String deviceToken;
    private PrivateToken token;
    private boolean needsOnboarding;
    private String error;
    private String errorSlug;
    private String challenge;
    private List<String> scopes;
}
