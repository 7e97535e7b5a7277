package net.talrolor.adnpassport;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.alwaysallthetime.adnlib.gson.AppDotNetGson;
import com.google.android.gms.maps.PassportUtils;
import com.stripe.android.Stripe;
import com.stripe.android.model.Card;

import java.text.NumberFormat;

import net.talrolor.adnpassport.auth.AppUtils;
import net.talrolor.adnpassport.view.BackerCampaignHeaderView;
import net.talrolor.adnpassport.view.ContributionTierWithRewardLayout;
import net.talrolor.adnpassport.view.TailPosition;
import net.talrolor.adnpassport.view.fragment.CreditCardDialogFragment;
import net.talrolor.adnpassport.view.fragment.CreditCardListener;
import net.talrolor.adnprivatelib.data.Campaign;
import net.talrolor.adnprivatelib.data.CampaignContribution;
import net.talrolor.adnprivatelib.data.CampaignContributionTier;
import net.talrolor.adnprivatelib.data.CampaignContributionTierList;
import net.talrolor.adnprivatelib.data.CreditCard;
import net.talrolor.adnprivatelib.data.CreditCardToken;
import net.talrolor.passport.R;

/**
 * Pays the amount of one contribution tier with a saved or a new card. Started with the campaign
 * JSON in EXTRA_CAMPAIGN and the chosen tier's index in EXTRA_TIER; returns RESULT_OK with the
 * updated campaign JSON in EXTRA_CAMPAIGN.
 */
public class BackerContributionActivity extends BasePassportActivity implements CreditCardListener, View.OnClickListener {
    public static final String EXTRA_CAMPAIGN = "net.talrolor.adnpassport.BackerContributionActivity.extras.campaign";
    static final String EXTRA_TIER = "net.talrolor.adnpassport.BackerContributionActivity.extras.tier";

    final Handler handler = new Handler();
    Campaign campaign;
    CampaignContributionTier contributionTier;
    CreditCardDialogFragment creditCardDialog;
    private LinearLayout tiersLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backer_contribution);

        // Parsed with the persistence instance, matching the one BackerActivity used to write it.
        campaign = AppDotNetGson.getPersistenceInstance().fromJson(getIntent().getStringExtra(EXTRA_CAMPAIGN), Campaign.class);
        BackerCampaignHeaderView headerView = (BackerCampaignHeaderView) findViewById(R.id.BackerContributionHeaderView);
        headerView.makeCompact();
        headerView.setCampaign(campaign);

        tiersLayout = (LinearLayout) findViewById(R.id.BackerContributionTiersLayout);
        // The campaign must carry a tier list here. If the list is empty, or EXTRA_TIER is out of
        // range, getChildAt gives null and select fails.
        CampaignContributionTierList tiers = campaign.getContributionTiers();
        for (int i = 0; i < tiers.size(); i++) {
            // Only the last tier gets the LAST tail. For example, three tiers get FIRST_OR_MIDDLE,
            // FIRST_OR_MIDDLE and LAST.
            ContributionTierWithRewardLayout tierLayout = new ContributionTierWithRewardLayout(this, tiers.get(i),
                    i == tiers.size() - 1 ? TailPosition.LAST : TailPosition.FIRST_OR_MIDDLE, this);
            tierLayout.setOnClickListener(this);
            tiersLayout.addView(tierLayout);
        }
        // A missing EXTRA_TIER selects the first tier.
        select(tiersLayout.getChildAt(getIntent().getIntExtra(EXTRA_TIER, 0)));
        // Looked up by its class name, so a dialog kept across recreation is picked up again. The
        // result is null when no dialog is showing, so whoever shows it must use that tag.
        creditCardDialog = (CreditCardDialogFragment) getSupportFragmentManager().findFragmentByTag(CreditCardDialogFragment.class.getName());
    }

    /**
     * Marks the given tier layout as the chosen one, which shows its checkout button.
     */
    private void select(View selected) {
        for (int i = 0; i < tiersLayout.getChildCount(); i++) {
            // Exactly one tier is selected afterwards.
            tiersLayout.getChildAt(i).setSelected(tiersLayout.getChildAt(i) == selected);
        }
        contributionTier = ((ContributionTierWithRewardLayout) selected).getTier();
    }

    /**
     * A tapped tier becomes the chosen one; its checkout button loads the saved cards and then
     * opens the card dialog.
     */
    @Override
    public final void onClick(View view) {
        if (view instanceof ContributionTierWithRewardLayout) {
            select(view);
        } else {
            // Any other view using this listener is taken as a checkout button.
            PassportUtils.getPassportClient().getPaymentInfo(new CreditCardsLoadCallback(this));
        }
    }

    /**
     * In cents.
     */
    final int getAmount() {
        return contributionTier.getAmount();
    }

    final String getContributionTitle() {
        return campaign.getName();
    }

    /**
     * Cents as a number with two decimals in the user's locale, without a currency sign.
     */
    static String formatAmount(BackerContributionActivity activity, int amount) {
        // Grouping stays on. For example, 123456 cents gives "1,234.56" in US English and
        // "1.234,56" in German.
        NumberFormat format = NumberFormat.getNumberInstance(activity.getResources().getConfiguration().locale);
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        // Dividing by 100.0 keeps the cents; integer division would drop them.
        return format.format(amount / 100.0);
    }

    @Override
    public final void onCardSaved(CreditCard card) {
        creditCardDialog.dismiss();
        AppUtils.showMessage(this, R.string.dialog_generic_loading_message);
        processCardToken(this, card.getToken());
    }

    /**
     * A new card, as typed; the expiry is MM/YY or MM/YYYY. The card service checks the rest.
     */
    @Override
    public final void onCardInfo(String number, String exp, String cvc) {
        String expiry = exp.trim();
        // Checks only the shape: a one- or two-digit month and a two- or four-digit year. A month
        // of 13 still passes here.
        if (!expiry.matches("\\d{1,2}/(\\d{2}|\\d{4})")) {
            showMessageDialog(R.string.dialog_generic_error_title, R.string.credit_card_expiration_invalid);
            return;
        }
        creditCardDialog.dismiss();
        AppUtils.showMessage(this, R.string.dialog_generic_loading_message);
        String[] monthYear = expiry.split("/");
        // Spaces are removed, so "1234 5678" becomes "12345678". A month of "07" parses as 7, and
        // the year is passed with as many digits as were typed.
        Card card = new Card(number.replace(" ", ""), Integer.valueOf(monthYear[0]), Integer.valueOf(monthYear[1]), cvc.trim());
        new Stripe("YOUR_STRIPE_PUBLISHABLE_KEY").createToken(card, new StripeTokenCallback(this));
    }

    /**
     * Saves the new card's token with the user's cards, then pays with the saved card.
     */
    static void processStripeToken(BackerContributionActivity activity, String token) {
        PassportUtils.getPassportClient().addCreditCard(new CreditCardToken(token), new CreditCardTokenCallback(activity));
    }

    static void processCardToken(BackerContributionActivity activity, String token) {
        // The amount always comes from the chosen tier. The token is that of a card already saved
        // with the user's cards.
        PassportUtils.getPassportClient().contributeToCampaign(activity.campaign.getId(),
                new CampaignContribution(token, activity.contributionTier.getId(), activity.getAmount()), new ContributionResultCallback(activity));
    }
}
