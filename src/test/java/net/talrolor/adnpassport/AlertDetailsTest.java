/*
 * Robolectric tests of the channel details and message details screens, run against the in-test
 * store. Each test seeds users and channels, signs in, opens the screen the way the app would,
 * then waits for background requests before checking views, the activity result and the store.
 * Subscribing and unsubscribing are checked on both sides: the store's subscription and the
 * channel copy the inbox manager holds.
 */
package net.talrolor.adnpassport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alwaysallthetime.adnlib.data.Channel;
import com.alwaysallthetime.adnlib.data.IAppDotNetObject;
import com.alwaysallthetime.adnlib.gson.AppDotNetGson;
import com.alwaysallthetime.adnlib.QueryParameters;
import com.google.android.gms.maps.PassportUtils;
import com.usepropeller.routable.Router;

import net.talrolor.adnpassport.manager.AlertMessageManager;
import net.talrolor.adnprivatelib.data.PrivateInteractionList;
import net.talrolor.adnprivatelib.response.InteractionsCallback;
import net.talrolor.passport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlertDetailsTest extends PassportTestCase {

    /**
     * Reads a TextView's text by view id.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void channelDetailsFromAnInteractionSubscribeUnsubscribeShareAndHandTheChannelBack() throws Exception {
        store.addUser("ann", "secret12", "ann@example.com", "Ann");
        signIn("tal");
        // Worked case: "Storms " plus 120 x characters is 127 characters, so the share text must
        // cut it to 115.
        String title = "Storms " + new String(new char[120]).replace('\0', 'x');
        String storms = store.createChannel("ann", title, "Gales and rain");
        // This fallback URL is the link the share text is expected to end with.
        store.annotateChannel(storms, AlertsInboxTest.annotation("net.talrolor.core.fallback_url", "url", "https://alerts.example/storms"));
        // The call to action puts the channel into tal's interactions, which is where its JSON is
        // taken from below.
        store.addCallToAction("tal", storms, "Read $channel", null);

        // The channel of a call to action, passed on as an interactions row does.
        String[] json = new String[1];
        // Up to 4 users per interaction; the channel is the first object of the first interaction.
        PassportUtils.getPassportClient().getInteractions(new QueryParameters(), 4, new InteractionsCallback() {
            @Override
            public void onSuccess(IAppDotNetObject data) {
                // Serialized with the persistence Gson instance, the same form the details screen
                // reads from its intent extra.
                json[0] = AppDotNetGson.getPersistenceInstance().toJson(((PrivateInteractionList) data).get(0).getObjects().get(0));
            }
        });
        // The callback fills the one-slot array asynchronously; waitFor polls until it is set.
        waitFor(() -> json[0] != null);
        AlertChannelDetailsActivity details = Robolectric.buildActivity(AlertChannelDetailsActivity.class,
                new Intent().putExtra(AlertChannelDetailsActivity.EXTRA_CHANNEL_JSON, json[0])).setup().get();
        assertEquals(title, text(details, R.id.AlertChannelDetailsTitleTextView));
        assertEquals("Gales and rain", text(details, R.id.AlertChannelDetailsDescriptionTextView));
        // The owner line is "By " followed by the owner's name.
        assertEquals("By Ann", text(details, R.id.AlertChannelDetailsOwnerTextView));
        // The screen's own fetch answers first, so its older copy can't replace the subscribed one.
        waitForRequests();

        details.findViewById(R.id.AlertChannelDetailsSubscribeButton).performClick();
        // The store and the screen's channel copy must both show the subscription before the
        // result is checked.
        waitFor(() -> store.subscribed("tal", storms) && details.channel.isSubscribed());
        // The screen sets RESULT_OK with the changed channel as JSON, which result() parses.
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        assertTrue(result(details).isSubscribed());
        // The inbox loads the new channel.
        waitFor(() -> AlertMessageManager.getInstance().getChannel(storms) != null && AlertMessageManager.getInstance().isSynced());

        details.findViewById(R.id.AlertChannelDetailsShareButton).performClick();
        Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Worked case: the 127-character title is cut to its first 115, then a space, an em dash,
        // a space and the fallback URL follow.
        assertEquals(title.substring(0, 115) + " \u2014 https://alerts.example/storms", share.getStringExtra(Intent.EXTRA_TEXT));

        details.findViewById(R.id.AlertChannelDetailsSubscribeButton).performClick();
        waitFor(() -> !store.subscribed("tal", storms) && !details.channel.isSubscribed());
        assertFalse(result(details).isSubscribed());
        // After unsubscribing, the inbox manager no longer holds the channel.
        assertEquals(null, AlertMessageManager.getInstance().getChannel(storms));
    }

    /**
     * Parses the channel JSON the activity put in its result intent.
     */
    static Channel result(Activity activity) {
        return AppDotNetGson.getInstance().fromJson(shadowOf(activity).getResultIntent()
                .getStringExtra(AlertChannelDetailsActivity.EXTRA_CHANNEL_JSON), Channel.class);
    }

    @Test
    public void messageDetailsShowTheMessageAndItsChannelAndToggleTheSubscription() throws Exception {
        store.addUser("ann", "secret12", "ann@example.com", "Ann");
        String storms = store.createChannel("ann", "Storms", "Gales");
        String message = store.postMessage(storms, "Gale tonight");
        signIn("tal");
        // Opens the message route through the router, then builds the details activity from the
        // intent the router started.
        Router.sharedRouter().open("channels/" + storms + "/messages/" + message);
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AlertMessageDetailsActivity details = Robolectric.buildActivity(AlertMessageDetailsActivity.class, route).setup().get();
        // Waits until both the channel and the message text have loaded.
        waitFor(() -> details.channel != null && text(details, R.id.AlertMessageDetailsMessageTextView).length() > 0);
        assertEquals("Storms", text(details, R.id.AlertMessageDetailsTitleTextView));
        assertEquals("By Ann", text(details, R.id.AlertMessageDetailsOwnerTextView));
        assertEquals("Gale tonight", text(details, R.id.AlertMessageDetailsMessageTextView));
        assertEquals("Ann", text(details, R.id.AlertMessageDetailsUserNameTextView));

        details.findViewById(R.id.AlertMessageDetailsSubscribeButton).performClick();
        // details.subscribed is the screen's own flag, checked along with the store.
        waitFor(() -> store.subscribed("tal", storms) && details.subscribed);
        waitFor(() -> AlertMessageManager.getInstance().getChannel(storms) != null && AlertMessageManager.getInstance().isSynced());
        details.findViewById(R.id.AlertMessageDetailsSubscribeButton).performClick();
        waitFor(() -> !store.subscribed("tal", storms) && !details.subscribed);
        assertEquals(null, AlertMessageManager.getInstance().getChannel(storms));
    }
}
