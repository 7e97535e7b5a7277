/*
 * Vertical view for one campaign goal that shows the headline followed by the goal amount in
 * dollars, with the description rendered from HTML.
 */
package net.talrolor.adnpassport.view;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.PassportUtils;

import java.text.NumberFormat;
import java.util.Locale;

import net.talrolor.adnprivatelib.data.CampaignGoal;
import net.talrolor.passport.R;

public class CampaignGoalView extends LinearLayout {

    public CampaignGoalView(Context context, CampaignGoal campaignGoal) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.component_campaign_goal, this, true);

        // Integer division by 100 drops any remainder: 1234599 becomes 12345, which a default
        // formatter in an English locale shows as 12,345, giving $12,345.
        int goalAmount = campaignGoal.getAmount() / 100;
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        // Only the digit grouping follows the locale; the dollar sign is always prefixed.
        String campaignAmountFormatted = "$" + numberFormat.format(goalAmount);

        String headline = campaignGoal.getHeadline();
        String description = campaignGoal.getDescription();

        TextView headlineTextView = (TextView) findViewById(R.id.CampaignGoalHeadlineTextView);
        headlineTextView.setTypeface(PassportUtils.getMontserratRegular(context));
        headlineTextView.setText(headline + " - " + campaignAmountFormatted);
        TextView descriptionTextView = (TextView) findViewById(R.id.CampaignGoalDescriptionTextView);
        descriptionTextView.setText(Html.fromHtml(description));
    }
}
