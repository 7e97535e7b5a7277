/*
 * Read-only display details for an authorizing party: a name, a username, terms, support and
 * privacy URLs, and an icon image. No code in this class assigns the fields, so each getter
 * returns null until they are filled.
 */
package net.talrolor.adnprivatelib.data;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;
import com.alwaysallthetime.adnlib.data.Image;

public class AuthInfo implements IAppDotNetObject {
    public String getName() {return name;}
    public String getUsername() {return username;}
    public String getTosUrl() {return tosUrl;}
    public String getSupportUrl() {return supportUrl;}
    public String getPrivacyPolicyUrl() {return privacyPolicyUrl;}
    public Image getIconImage() {return iconImage;}

    private String name;
    private String username;
    private String tosUrl;
    private String supportUrl;
    private String privacyPolicyUrl;
    private Image iconImage;
}
