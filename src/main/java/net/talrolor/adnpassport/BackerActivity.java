/*
 * Shows a backer campaign loaded by the id in the campaign_id extra. onCreate only finds the views
 * and starts the request with a BackerCampaignLoadCallback; setCampaign rebuilds the screen from a
 * campaign. Tier rows are tappable only when the campaign allows contributions, and onClick sends
 * the campaign JSON and the tapped row's index to BackerContributionActivity. Its OK result
 * carries the updated campaign, which replaces the field and is shown again.
 */
package net.talrolor.adnpassport;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alwaysallthetime.adnlib.gson.AppDotNetGson;
import com.google.android.gms.maps.PassportUtils;

import net.talrolor.adnpassport.view.ADNTitleBar;
import net.talrolor.adnpassport.view.BackerCampaignHeaderView;
import net.talrolor.adnpassport.view.CampaignGoalView;
import net.talrolor.adnpassport.view.ContributionTierLayout;
import net.talrolor.adnprivatelib.data.Campaign;
import net.talrolor.adnprivatelib.data.CampaignContributionTier;
import net.talrolor.adnprivatelib.data.CampaignGoal;
import net.talrolor.passport.R;

/**
 * A backer campaign: header, progress, goals and contribution tiers. While the user can
 * contribute, a tapped tier opens the contribution screen.
 */
public class BackerActivity extends BasePassportActivity implements View.OnClickListener {
    /**
     * Created with the activity on the main thread, so it posts to the main thread.
     */
    final Handler handler = new Handler();
    /**
     * setCampaign does not write this field, yet onClick sends it, so it must hold the shown
     * campaign before a tier is tapped.
     */
    Campaign campaign;
    private ADNTitleBar titleBar;
    private BackerCampaignHeaderView headerView;
    private TextView progressView;
    private LinearLayout goalsLayout;
    private LinearLayout tiersLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backer);

        titleBar = (ADNTitleBar) findViewById(R.id.BackerTitleBar);
        headerView = (BackerCampaignHeaderView) findViewById(R.id.BackerHeaderView);
        progressView = (TextView) findViewById(R.id.BackerProgressTextView);
        goalsLayout = (LinearLayout) findViewById(R.id.BackerGoalsLayout);
        tiersLayout = (LinearLayout) findViewById(R.id.BackerTiersLayout);

        PassportUtils.getPassportClient().getBackerCampaign(
                getIntent().getStringExtra("net.talrolor.adnpassport.BackerActivity.extras.campaign_id"), new BackerCampaignLoadCallback(this));
    }

    /**
     * Shows the campaign in place of any shown before.
     */
    static void setCampaign(BackerActivity activity, Campaign campaign) {
        activity.titleBar.setText(campaign.getName());
        activity.headerView.setCampaign(campaign);
        // Both lists are cleared first, so showing a campaign again after a contribution does not
        // duplicate rows.
        activity.goalsLayout.removeAllViews();
        activity.tiersLayout.removeAllViews();
        // With no goals there is no amount to measure against, so the progress text is left as it
        // was.
        if (campaign.getGoals() != null && !campaign.getGoals().isEmpty()) {
            for (CampaignGoal goal : campaign.getGoals()) {
                activity.goalsLayout.addView(new CampaignGoalView(activity, goal));
            }
            // Progress is measured against the first goal, as on the message list.
            if (campaign.getEndsAt() != null) {
                // Built from the contribution total, the first goal's amount and the end time;
                // without an end time the progress text is left unchanged.
                activity.progressView.setText(PassportUtils.formatCampaignProgress(activity,
                        campaign.getContributionTotal(), campaign.getGoals().get(0).getAmount(), campaign.getEndsAt(), true));
            }
        }
        if (campaign.getContributionTiers() != null) {
            for (CampaignContributionTier tier : campaign.getContributionTiers()) {
                ContributionTierLayout tierLayout = new ContributionTierLayout(activity, tier);
                // Rows get no listener when the user cannot contribute, so onClick is reached only
                // from a tappable tier row.
                if (campaign.isYouCanContribute()) {
                    tierLayout.setOnClickListener(activity);
                }
                activity.tiersLayout.addView(tierLayout);
            }
        }
    }

    /**
     * A tapped tier: opens the contribution screen with that tier chosen.
     */
    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this, BackerContributionActivity.class);
        // Encoded with the persistence Gson instance, the same one the contribution screen decodes
        // with.
        intent.putExtra(BackerContributionActivity.EXTRA_CAMPAIGN, AppDotNetGson.getPersistenceInstance().toJson(campaign));
        // Rows are added one per tier in list order, so the row's child index equals the tier's
        // index; the contribution screen selects its tier row by that index.
        intent.putExtra(BackerContributionActivity.EXTRA_TIER, tiersLayout.indexOfChild(view));
        startActivityForResult(intent, 1);
    }

    /**
     * After a contribution, shows the campaign as it now stands.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one onClick uses; any other result, such as a back press, leaves
        // the shown campaign as it was.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The field is updated before redrawing, so a later tap sends the campaign as it now
            // stands.
            campaign = AppDotNetGson.getPersistenceInstance().fromJson(data.getStringExtra(BackerContributionActivity.EXTRA_CAMPAIGN), Campaign.class);
            setCampaign(this, campaign);
        }
    }
}
