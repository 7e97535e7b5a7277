package net.talrolor.adnprivatelib.data;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

/**
 * A contribution level of a campaign; the amount is in cents and the description is HTML.
 */
public class CampaignContributionTier implements IAppDotNetObject {
    public String getId() {return id;}
    public int getAmount() {return amount;}
    public String getHeadline() {return headline;}
    public String getDescription() {return description;}

    private String id;
    /**
     * In cents, so 2500 means 25.00.
     */
    private int amount;
    private String headline;
    /**
     * HTML, so it has to be rendered rather than shown as plain text.
     */
    private String description;
}
