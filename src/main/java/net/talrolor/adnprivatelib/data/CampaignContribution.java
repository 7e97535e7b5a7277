/*
 * Carries one contribution: a token, an optional tier and an int amount, all fixed at
 * construction.
 */
package net.talrolor.adnprivatelib.data;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

public class CampaignContribution implements IAppDotNetObject  {
    /**
     * Passes null as the tier to the three-argument constructor.
     */
    public CampaignContribution(String token, int amount) {
        this(token, null, amount);
    }

    /**
     * Stores the values as given, without checking for a null token or a zero or negative amount.
     */
    public CampaignContribution(String token, String tier, int amount) {
        this.token = token;
        this.tier = tier;
        this.amount = amount;
    }

    public String getTier() {return tier;}
    public String getToken() {return token;}
    public int getAmount() {return amount;}

    private String token;
    private String tier;
    private int amount;
}
