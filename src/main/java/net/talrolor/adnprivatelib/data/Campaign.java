/*
 * Describes a funding campaign: its text content and header image, launch, end and success flags,
 * the viewer's own contribution, totals and minimum, an end time, a currency, a follow-up channel
 * id, and nested goals, contribution tiers and agent. Every member is a getter over a private
 * field, and no code here sets them, so absent booleans read as false, ints as 0 and references as
 * null.
 */
package net.talrolor.adnprivatelib.data;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;
import com.alwaysallthetime.adnlib.data.Image;

import java.util.Date;

public class Campaign implements IAppDotNetObject {
    public String getId() {return id;}
    public String getName() {return name;}
    public String getDescription() {return description;}
    public String getHeadline() {return headline;}
    public String getTagline() {return tagline;}
    public String getPromiseStatement() {return promiseStatement;}
    public String getFaqs() {return faqs;}
    public Image getHeaderImage() {return headerImage;}
    /**
     * Boolean getters keep the whole field name after the is prefix, which gives names such as
     * isYouCanContribute and isHasEnded.
     */
    public boolean isYouCanContribute() {return youCanContribute;}
    public boolean isYouContributed() {return youContributed;}
    public int getYourContributionAmount() {return yourContributionAmount;}
    public String getYourContributionTier() {return yourContributionTier;}
    public int getContributionTotal() {return contributionTotal;}
    public int getMinimumContribution() {return minimumContribution;}
    /**
     * Returns the stored java.util.Date instance itself, and Date is mutable, so a caller that
     * changes it changes this Campaign.
     */
    public Date getEndsAt() {return endsAt;}
    public boolean isHasSucceeded() {return hasSucceeded;}
    public boolean isHasEnded() {return hasEnded;}
    public boolean isHasLaunched() {return hasLaunched;}
    public String getCurrency() {return currency;}

    public String getFollowupChannelId() {return followupChannelId;}

    /**
     * The nested lists come back as the stored references, so adding to or removing from a
     * returned list alters this Campaign.
     */
    public CampaignGoalList getGoals() {return goals;}
    public CampaignContributionTierList getContributionTiers() {return contributionTiers;}
    public CampaignAgent getCampaignAgent() {return campaignAgent;}

    private String id;
    private String name;
    private String description;
    private String headline;
    private String tagline;
    private String promiseStatement;
    private String faqs;
    private Image headerImage;

    private String followupChannelId;

    private CampaignGoalList goals;
    private CampaignContributionTierList contributionTiers;
    private CampaignAgent campaignAgent;

    private boolean youCanContribute;
    private boolean youContributed;
    private int yourContributionAmount;
    private String yourContributionTier;
    private int contributionTotal;
    private int minimumContribution;
    private Date endsAt;
    private boolean hasSucceeded;
    private boolean hasEnded;
    private boolean hasLaunched;
    private String currency;
}
