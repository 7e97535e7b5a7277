/*
 * Selectable card for a contribution tier with a reward, showing the formatted amount, the
 * headline and description as one text, a radio-style indicator and a checkout button. setSelected
 * swaps the indicator drawable and shows the checkout button only while the card is selected. The
 * tail position picks the background: FIRST_OR_MIDDLE gets the regular one, and any other value
 * gets the bottom one.
 */
package net.talrolor.adnpassport.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.PassportUtils;

import net.talrolor.adnprivatelib.data.CampaignContributionTier;
import net.talrolor.passport.R;

public class ContributionTierWithRewardLayout extends FrameLayout {

    private final CampaignContributionTier tier;
    private FrameLayout selectionRadioLayout;
    private OvalButton checkoutButton;

    public ContributionTierWithRewardLayout(Context context, CampaignContributionTier tier,
                                            TailPosition tailPosition,
                                            OnClickListener onCheckoutButtonClickListener) {
        super(context);
        this.tier = tier;

        LayoutInflater.from(context).inflate(R.layout.component_contribution_tier_with_reward, this, true);
        findViewById(R.id.RewardLinearLayout).setBackgroundResource(
                tailPosition == TailPosition.FIRST_OR_MIDDLE
                        ? R.drawable.contribution_amount_background
                        : R.drawable.contribution_amount_bottom_background);
        selectionRadioLayout = (FrameLayout) findViewById(R.id.RewardSelectionRadioLayout);

        checkoutButton = (OvalButton) findViewById(R.id.RewardCheckoutButton);
        // The caller's listener receives checkout clicks directly; this view adds no handling of
        // its own.
        checkoutButton.setOnClickListener(onCheckoutButtonClickListener);

        CharSequence displayAmount = PassportUtils.formatBackerTier(context, tier);

        TextView amountTextView = (TextView) findViewById(R.id.RewardAmountTextView);
        amountTextView.setText(displayAmount);

        String headline = tier.getHeadline();
        String description = tier.getDescription();

        // style the headline with the title typeface and the description as italic
        SpannableStringBuilder rewardBuilder = new SpannableStringBuilder(headline + " " + description);
        Typeface headlineTypeface = PassportUtils.getMontserratRegular(context);
        // The headline span covers 0 up to headline.length(), and the italic span starts one past
        // that to skip the joining space. With the headline "Gold" (4 characters), the italic
        // covers index 5 to the end.
        rewardBuilder.setSpan(CharacterStyle.wrap(new TypefaceSpan(headlineTypeface)), 0, headline.length(), 0);
        rewardBuilder.setSpan(CharacterStyle.wrap(new StyleSpan(Typeface.ITALIC)), headline.length() + 1, rewardBuilder.length(), 0);

        TextView descriptionTextView = (TextView) findViewById(R.id.RewardDescriptionTextView);
        descriptionTextView.setText(rewardBuilder);
    }

    public final CampaignContributionTier getTier() {
        return tier;
    }

    /**
     * Overrides View.setSelected without calling super, so the view's own selected state is not
     * changed; only the indicator and the checkout button react.
     */
    @Override
    public void setSelected(boolean selected) {
        selectionRadioLayout.setBackgroundResource(selected ? R.drawable.contribution_reward_radio_filled : R.drawable.contribution_reward_radio_empty);
        setCheckoutButtonVisible(selected);
    }

    /**
     * Can be called on its own to hide the button while the card stays marked selected.
     */
    public void setCheckoutButtonVisible(boolean visible) {
        checkoutButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
