package net.talrolor.adnprivatelib.data;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

/**
 * A funding goal of a campaign; the amount is in cents and the description is HTML.
 */
public class CampaignGoal implements IAppDotNetObject {
    public int getAmount() {return amount;}
    public String getHeadline() {return headline;}
    public String getDescription() {return description;}

    /**
     * In cents, so 100000 is a goal of 1000.00.
     */
    private int amount;
    private String headline;
    private String description;
}
