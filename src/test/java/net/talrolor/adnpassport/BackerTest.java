/*
 * Tests the crowd-funding screens: a seeded campaign is opened from a channel message or directly
 * by id, a tier is chosen, and the contribution screen's card dialog pays with a saved or a new
 * card. Helpers seed the campaign, read view text, open the campaign screen once its tiers exist,
 * and step through checkout. Checkout keeps the contribution screen's controller in a field, so a
 * test can recreate that screen. Afterwards the store is checked for saved cards and
 * contributions, and failures are read from the latest toast or alert dialog. A last test follows
 * the subscription route from the launch screen.
 */
package net.talrolor.adnpassport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Map;

import net.talrolor.passport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.stripe.android.Stripe;

/**
 * Jobs 33-35: a backer campaign, contributing to it with a card, the subscription information.
 */
@RunWith(RobolectricTestRunner.class)
public class BackerTest extends PassportTestCase {
    /**
     * Set by seedCampaign; every test that opens the campaign screen or checks contributions seeds
     * first.
     */
    private String campaignId, firstTier;
    /**
     * Set by each checkout call and read by the saved-card test, which recreates the screen
     * through it.
     */
    private ActivityController<BackerContributionActivity> contribution;

    /** A campaign ending in three days, with two goals and two tiers. */
    private void seedCampaign() {
        // Amounts are in cents: the goals of 500000 and 1000000 show as $5,000 and $10,000, and
        // the 5000 tier as $50+. The last argument, 3, is shown as 3 days remaining.
        campaignId = store.addCampaign("Storm shelter", "A <b>shelter</b> for all", "Built by the town", 3);
        store.addGoal(campaignId, 500000, "Roof", "A <i>strong</i> roof");
        store.addGoal(campaignId, 1000000, "Walls", "Stone walls");
        firstTier = store.addTier(campaignId, 1000, "Supporter", "Our thanks");
        store.addTier(campaignId, 5000, "Builder", "Your name on the wall");
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new java.util.HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static String toast() {
        // Returns null when no toast has been shown, so a wait can poll for a toast to appear. The
        // CharSequence is turned into a String so that it compares equal to a string resource.
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    private BackerActivity backer(Intent intent) throws Exception {
        BackerActivity activity = Robolectric.buildActivity(BackerActivity.class, intent).setup().get();
        // The tiers appear after setup, so callers get the activity only once at least one tier
        // view exists. A campaign with no tiers would keep this wait from succeeding.
        waitFor(() -> ((ViewGroup) activity.findViewById(R.id.BackerTiersLayout)).getChildCount() > 0);
        return activity;
    }

    private BackerActivity backer() throws Exception {
        return backer(new Intent(RuntimeEnvironment.getApplication(), BackerActivity.class)
                .putExtra("net.talrolor.adnpassport.BackerActivity.extras.campaign_id", campaignId));
    }

    /** Taps the tier on the campaign, then its checkout button, and waits for the card dialog. */
    private BackerContributionActivity checkout(BackerActivity backer, int tier) throws Exception {
        ((ViewGroup) backer.findViewById(R.id.BackerTiersLayout)).getChildAt(tier).performClick();
        // The tier tap starts the contribution screen for a result, and building that screen from
        // the captured intent carries the chosen tier across.
        Intent intent = shadowOf(backer).getNextStartedActivityForResult().intent;
        contribution = Robolectric.buildActivity(BackerContributionActivity.class, intent).setup();
        BackerContributionActivity activity = contribution.get();
        ((ViewGroup) activity.findViewById(R.id.BackerContributionTiersLayout)).getChildAt(tier).findViewById(R.id.RewardCheckoutButton).performClick();
        // The same index is tapped again in the contribution screen's own tier list, whose
        // checkout button opens the card dialog. The dialog must have a view before its fields can
        // be filled.
        waitFor(() -> activity.creditCardDialog != null && activity.creditCardDialog.getView() != null);
        return activity;
    }

    /** Types a new card into the dialog and pays. */
    private static void payWithNewCard(BackerContributionActivity activity, String expiry) {
        // The expiry comes from the caller, so a test can pass a malformed value such as 1230,
        // which the dialog rejects with its invalid expiration message.
        View dialog = activity.creditCardDialog.getView();
        ((TextView) dialog.findViewById(R.id.CreditCardNumberEditText)).setText("4242 4242 4242 4242");
        ((TextView) dialog.findViewById(R.id.CreditCardExpirationEditText)).setText(expiry);
        ((TextView) dialog.findViewById(R.id.CreditCardCvcEditText)).setText("123");
        dialog.findViewById(R.id.CreditCardPayButton).performClick();
    }

    @Test
    public void campaignOfAMessageShowsHeaderGoalsTiersAndProgress() throws Exception {
        signIn("tal");
        seedCampaign();
        String channel = store.createChannel("tal", "Town news", "");
        // The campaign annotation has a total of 0 and one goal of 500000 cents, which the row
        // shows as $0 of $5,000. The time left depends on the end date and the current day, so
        // only the start of the progress text is checked.
        store.postMessage(channel, "Help us build", map("type", "net.talrolor.core.backer.campaign",
                "value", map("id", campaignId, "headline", "A shelter", "contribution_total", 0,
                        "goals", java.util.Arrays.asList(map("amount", 500000)), "ends_at", "2100-01-01T00:00:00Z")));
        AlertsMessageListActivity list = Robolectric.buildActivity(AlertsMessageListActivity.class,
                new Intent().putExtra("c", channel)).setup().get();
        ListView listView = (ListView) list.findViewById(R.id.AlertsMessageListView);
        waitFor(() -> listView.getAdapter().getCount() > 0);
        View row = listView.getAdapter().getView(0, null, listView);
        assertTrue(text(row, R.id.AlertMessageListBackerProgressTextView).startsWith("$0 of $5,000 - "));
        row.findViewById(R.id.AlertMessageListReadMoreTextView).performClick();
        // The read-more link starts the campaign screen through the application, so the intent is
        // taken from the application's shadow and not from the list activity's.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BackerActivity.class.getName(), opened.getComponent().getClassName());

        BackerActivity activity = backer(opened);
        assertEquals("Storm shelter", text(activity.findViewById(R.id.BackerTitleBar), R.id.ADNTitleBarTextView));
        // The headline is seeded with HTML tags and shown with them removed; the goal description
        // with its italic tag is shown the same way.
        assertEquals("A shelter for all", text(activity, R.id.BackerHeadlineTextView));
        assertEquals("Built by the town", text(activity, R.id.BackerTaglineTextView));
        assertEquals("$0 of $5,000 - 3 days remaining", text(activity, R.id.BackerProgressTextView));
        ViewGroup goals = (ViewGroup) activity.findViewById(R.id.BackerGoalsLayout);
        assertEquals(2, goals.getChildCount());
        // Index 1 holds the second seeded goal, the 1000000-cent one, shown as Walls - $10,000.
        assertEquals("Walls - $10,000", text(goals.getChildAt(1), R.id.CampaignGoalHeadlineTextView));
        assertEquals("A strong roof", text(goals.getChildAt(0), R.id.CampaignGoalDescriptionTextView));
        View tier = ((ViewGroup) activity.findViewById(R.id.BackerTiersLayout)).getChildAt(1);
        assertEquals("$50+", text(tier, R.id.ContributionTierAmountTextView));
        assertEquals("Builder", text(tier, R.id.ContributionTierTitleTextView));

        tier.performClick();
        Intent contribute = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BackerContributionActivity.class.getName(), contribute.getComponent().getClassName());
        // Tapping the second tier passes its index, 1, not its id, to the contribution screen.
        assertEquals(1, contribute.getIntExtra(BackerContributionActivity.EXTRA_TIER, -1));
    }

    @Test
    public void savedCardPaysTheTierAndTheCampaignShowsTheNewTotal() throws Exception {
        signIn("tal");
        seedCampaign();
        String token = store.addCard("tal", "4444", "12/30");
        BackerActivity backer = backer();
        checkout(backer, 0);
        // Recreating the contribution screen, as on a rotation, must bring the card dialog back
        // with the saved card and the amount; the 1000-cent first tier shows as Pay $10.00.
        BackerContributionActivity activity = contribution.recreate().get(); // turned while the dialog shows
        View dialog = activity.creditCardDialog.getView();
        Spinner cards = (Spinner) dialog.findViewById(R.id.CreditCardExistingCardSpinner);
        assertEquals("Card ending in 4444", text(cards.getSelectedView(), R.id.CreditCardSpinnerCardNumberTextView));
        assertEquals("Pay $10.00", text(dialog.findViewById(R.id.CreditCardPayButton), R.id.OvalButtonTextView));

        dialog.findViewById(R.id.CreditCardPayButton).performClick();
        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.backer_contribution_successful), toast());
        // The stored contribution records the user, the first tier's id, its 1000-cent amount and
        // the token of the saved card.
        assertEquals(map("user", "tal", "tier", firstTier, "amount", 1000, "card", token), store.contributions(campaignId).get(0));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The contribution screen's result is handed back to the campaign screen, which adds the
        // 1000 cents to the 0 total and shows $10 of $5,000.
        shadowOf(backer).receiveResult(shadowOf(backer).getNextStartedActivity(), Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertEquals("$10 of $5,000 - 3 days remaining", text(backer, R.id.BackerProgressTextView));
    }

    @Test
    public void newCardIsTokenizedSavedAndPaid() throws Exception {
        signIn("tal");
        seedCampaign();
        // This test turns token issuing on before paying so the new card can be tokenized. The
        // saved-card spinner is hidden because the user has no cards yet.
        Stripe.setIssuesTokens(true);
        BackerContributionActivity activity = checkout(backer(), 1);
        assertEquals(View.GONE, activity.creditCardDialog.getView().findViewById(R.id.CreditCardExistingCardSpinner).getVisibility());
        payWithNewCard(activity, "12/30");
        waitFor(activity::isFinishing);
        Map<String, Object> card = store.cards("tal").get(0);
        assertEquals("4242", card.get("last4"));
        assertEquals(card.get("token"), store.contributions(campaignId).get(0).get("card"));
        // The second tier was chosen, so the amount is its 5000 cents.
        assertEquals(5000, store.contributions(campaignId).get(0).get("amount"));
        assertEquals(activity.getString(R.string.backer_contribution_successful), toast());
    }

    @Test
    public void unpaidBillingShowsItsMessageAndNothingIsPaid() throws Exception {
        signIn("tal");
        seedCampaign();
        BackerContributionActivity activity = checkout(backer(), 0);
        payWithNewCard(activity, "1230");
        // Idling the main looper lets the validation alert show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.credit_card_expiration_invalid),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The card dialog stays open after the rejected expiry, so the second try below reuses it.
        assertTrue(activity.creditCardDialog.isAdded());

        payWithNewCard(activity, "12/30");
        // This test does not turn token issuing on. With a valid expiry, payment stops with this
        // toast and nothing is saved or paid.
        waitFor(() -> "Card payments are not available".equals(toast()));
        assertTrue(store.cards("tal").isEmpty());
        assertTrue(store.contributions(campaignId).isEmpty());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void refusedContributionShowsTheGenericError() throws Exception {
        signIn("tal");
        seedCampaign();
        store.addCard("tal", "4444", "12/30");
        BackerContributionActivity activity = checkout(backer(), 0);
        // Ending the campaign after the dialog opens makes the server refuse the contribution that
        // the saved card would pay.
        store.endCampaign(campaignId);
        activity.creditCardDialog.getView().findViewById(R.id.CreditCardPayButton).performClick();
        waitFor(() -> toast() != null);
        assertEquals(activity.getString(R.string.dialog_generic_error_message), toast());
        assertTrue(store.contributions(campaignId).isEmpty());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void subscriptionRouteOpensTheSubscriptionInformation() throws Exception {
        Activity launch = Robolectric.buildActivity(RoutableLaunchActivity.class, new Intent()
                .putExtra("net.talrolor.adnpassport.RoutableLaunchActivity.extras.url", "subscription")).setup().get();
        // The launch screen routes the subscription URL extra at setup, so the started intent can
        // be read right away.
        Intent opened = shadowOf(launch).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), opened.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(SubscriptionActivity.class, opened).setup().get();
        assertEquals(activity.getString(R.string.subscription_header), text(activity, R.id.SubscriptionHeaderTextView));
        assertEquals(activity.getString(R.string.subscription_storage), text(activity, R.id.SubscriptionStorageTextView));
    }
}
