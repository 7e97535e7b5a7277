/*
 * Models one app listing as read-only values: name, developer, client id, description, price text
 * and added-on text, terms, support and privacy URLs, icon, banner and screenshot images, a URL,
 * and store details kept in a separate nested object.
 */
package net.talrolor.adnprivatelib.data;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;
import com.alwaysallthetime.adnlib.data.Image;

import java.util.List;

/**
 * Data holder for an app listing; the fields are filled when a response is read, as nothing here
 * assigns them.
 */
public class AndroidApp implements IAppDotNetObject {
    public String getName() {return name;}
    public String getDeveloper() {return developer;}
    public String getClientId() {return clientId;}
    public String getDescription() {return description;}
    public String getFormattedPrice() {return formattedPrice;}
    public String getAddedOn() {return addedOn;}
    public String getTosUrl() {return tosUrl;}
    public String getSupportUrl() {return supportUrl;}
    public String getPrivacyPolicyUrl() {return privacyPolicyUrl;}
    public Image getIconImage() {return iconImage;}
    public Image getBannerImage() {return bannerImage;}
    public List<Image> getScreenshotImages() {return screenshotImages;}
    public String getUrl() {return url;}
    /**
     * Reads through the nested store-information object instead of a field of its own, so it
     * throws NullPointerException when that object is null; every other getter just returns its
     * field, which may be null.
     */
    public String getPackage() {return appStoreInformation.getId();}

    private String name;
    private String developer;
    private String clientId;
    private String description;
    private String formattedPrice;
    private String addedOn;
    private String tosUrl;
    private String supportUrl;
    private String privacyPolicyUrl;
    private Image iconImage;
    private Image bannerImage;
    private List<Image> screenshotImages;
    /**
     * Holds only an id, which getPackage exposes.
     */
    private AppStoreInformation appStoreInformation;
    private String url;
}
