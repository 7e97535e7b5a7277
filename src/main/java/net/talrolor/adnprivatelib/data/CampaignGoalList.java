/*
 * Typed ArrayList of campaign goals, the type returned by Campaign.getGoals.
 */
package net.talrolor.adnprivatelib.data;

import com.alwaysallthetime.adnlib.data.IAppDotNetObjectList;

import java.util.ArrayList;

public class CampaignGoalList extends ArrayList<CampaignGoal> implements IAppDotNetObjectList<CampaignGoal> {}
