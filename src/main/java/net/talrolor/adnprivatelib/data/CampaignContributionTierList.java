/*
 * Typed ArrayList of contribution tiers, the type that Campaign.getContributionTiers returns.
 */
package net.talrolor.adnprivatelib.data;

import com.alwaysallthetime.adnlib.data.IAppDotNetObjectList;

import java.util.ArrayList;

public class CampaignContributionTierList extends ArrayList<CampaignContributionTier> implements IAppDotNetObjectList<CampaignContributionTier> {}
