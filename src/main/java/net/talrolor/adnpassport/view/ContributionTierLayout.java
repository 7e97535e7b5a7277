/*
 * Vertical view for one campaign contribution tier. It shows the tier's headline in the title
 * typeface, its amount as formatted by PassportUtils.formatBackerTier, and its description
 * rendered from HTML. The tier is kept so callers can read back which tier a view shows.
 */
package net.talrolor.adnpassport.view;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.PassportUtils;

import net.talrolor.adnprivatelib.data.CampaignContributionTier;
import net.talrolor.passport.R;

public class ContributionTierLayout extends LinearLayout {

    /**
     * The field is final and set once, so getTier always returns the tier the view was built for.
     */
    private final CampaignContributionTier tier;

    public ContributionTierLayout(Context context, CampaignContributionTier tier) {
        super(context);
        this.tier = tier;

        setOrientation(VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.component_contribution_tier, this, true);
        setBackgroundColor(getResources().getColor(R.color.backer_campaign_tier_background));

        TextView titleTextView = (TextView) findViewById(R.id.ContributionTierTitleTextView);
        TextView amountTextView = (TextView) findViewById(R.id.ContributionTierAmountTextView);
        TextView descriptionTextView = (TextView) findViewById(R.id.ContributionTierDescriptionTextView);

        titleTextView.setText(tier.getHeadline());
        titleTextView.setTypeface(PassportUtils.getMontserratRegular(context));
        // Html.fromHtml turns the description's markup into styled text, so tags are not shown
        // literally.
        descriptionTextView.setText(Html.fromHtml(tier.getDescription()));

        CharSequence displayAmount = PassportUtils.formatBackerTier(context, tier);
        amountTextView.setText(displayAmount);
    }

    public final CampaignContributionTier getTier() {
        return tier;
    }
}
