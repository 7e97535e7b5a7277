/*
 * Robolectric tests of a channel's message list: order, unread corners, the server read marker,
 * link spans, the campaign panel, oEmbed images and GIFs, the options dialog and sharing. seed
 * creates an owner and a channel, signs in tal and subscribes him. open builds the list activity
 * with the channel id extra and waits for the expected count. row asks the adapter for a fresh
 * view at a position. Assertions check both views and the store.
 */
package net.talrolor.adnpassport;

import static net.talrolor.adnpassport.AlertsInboxTest.annotation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.basv.gifmovieview.widget.GifMovieView;
import com.google.android.gms.maps.PassportUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.talrolor.adnprivatelib.data.PrivateAccessToken;
import net.talrolor.passport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlertMessageListTest extends PassportTestCase {
    /**
     * Channel id created by seed and read by open.
     */
    String channel;
    /**
     * tal's token from seed, kept so a test can restore it after swapping in bad tokens.
     */
    PrivateAccessToken token;

    /** Opens the channel's message list as an inbox row does and waits for its messages. */
    ActivityController<AlertsMessageListActivity> open(int messages) throws Exception {
        Intent intent = new Intent().putExtra("net.talrolor.adnpassport.AlertMessageListActivity.extras.channel_id", channel);
        ActivityController<AlertsMessageListActivity> controller = Robolectric.buildActivity(AlertsMessageListActivity.class, intent).setup();
        ListView list = (ListView) controller.get().findViewById(R.id.AlertsMessageListView);
        // Waits on the adapter's count, so the caller must pass the number of messages the channel
        // holds.
        waitFor(() -> list.getAdapter().getCount() == messages);
        return controller;
    }

    View row(AlertsMessageListActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.AlertsMessageListView);
        // A null convertView makes the adapter build a new row instead of reusing one.
        return list.getAdapter().getView(position, null, list);
    }

    void seed() throws Exception {
        store.addUser("ann", "secret12", "ann@example.com", "Ann");
        channel = store.createChannel("ann", "Storms", "Weather");
        token = signIn("tal");
        store.subscribe("tal", channel);
    }

    @Test
    public void listsMessagesNewestFirstWithUnreadCornersAndMovesTheReadMarker() throws Exception {
        seed();
        String old = store.postMessage(channel, "Old news");
        // Opening and closing the list once moves the read marker to the only message, so messages
        // posted later count as unread.
        open(1).destroy();
        waitFor(() -> store.lastReadId("tal", channel) == Integer.parseInt(old));

        store.postMessage(channel, "See https://example.com/gale now");
        // Campaign with id 7 and this headline; row 0 should show its backer panel, and a click
        // opens BackerActivity with campaign id 7.
        String campaign = store.postMessage(channel, "Help us", annotation("net.talrolor.core.backer.campaign", "id", "7",
                "headline", "Buy a barometer", "contribution_total", 50, "ends_at", "2040-01-01T00:00:00Z", "goals", Collections.singletonList(Collections.singletonMap("amount", 200))));
        AlertsMessageListActivity activity = open(3).get();
        // The marker moves to the newest message, yet the rows still show the unread state from
        // the marker as it stood at open.
        waitFor(() -> store.lastReadId("tal", channel) == Integer.parseInt(campaign));
        String[] subjects = new String[3];
        Boolean[] unread = new Boolean[3];
        for (int i = 0; i < 3; i++) {
            subjects[i] = ((TextView) row(activity, i).findViewById(R.id.AlertMessageListSubjectTextView)).getText().toString();
            unread[i] = row(activity, i).findViewById(R.id.AlertMessageListUnreadCorner).getVisibility() == View.VISIBLE;
        }
        assertEquals(Arrays.asList("Help us", "See https://example.com/gale now", "Old news"), Arrays.asList(subjects));
        // Newest first: the two messages after the old marker show the unread corner; Old news, at
        // the marker, does not.
        assertEquals(Arrays.asList(true, true, false), Arrays.asList(unread));

        TextView body = (TextView) row(activity, 1).findViewById(R.id.AlertMessageBodyTextView);
        // The URL in the body becomes a LinkSpan over just the URL text.
        LinkSpan[] spans = ((Spanned) body.getText()).getSpans(0, body.length(), LinkSpan.class);
        assertEquals("https://example.com/gale", body.getText().subSequence(((Spanned) body.getText()).getSpanStart(spans[0]), ((Spanned) body.getText()).getSpanEnd(spans[0])).toString());
        // Clicking the span starts an activity whose data is the link.
        spans[0].onClick(body);
        assertEquals("https://example.com/gale", shadowOf(activity).getNextStartedActivity().getDataString());

        View panel = row(activity, 0).findViewById(R.id.AlertMessageListBackerLayout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Buy a barometer", ((TextView) panel.findViewById(R.id.AlertMessageListBackerHeadlineTextView)).getText().toString());
        panel.performClick();
        Intent backer = shadowOf(activity).getNextStartedActivity();
        assertEquals(BackerActivity.class.getName(), backer.getComponent().getClassName());
        assertEquals("7", backer.getStringExtra("net.talrolor.adnpassport.BackerActivity.extras.campaign_id"));
    }

    @Test
    public void showsOembedImagesAndPlaysGifs() throws Exception {
        seed();
        for (String type : new String[] {"gif", "png"}) {
            // A URL for a 40 by 20 image of each type; the oEmbed annotation repeats the size.
            String url = AlertsInboxTest.image(store, server, type, 40, 20);
            store.postMessage(channel, "Radar", annotation("net.talrolor.core.oembed", "url", url, "width", 40, "height", 20));
        }
        AlertsMessageListActivity activity = open(2).get();
        // Newest first, so row 0 holds the PNG posted second and row 1 the GIF.
        View still = row(activity, 0), moving = row(activity, 1);
        ImageView picture = (ImageView) still.findViewById(R.id.AlertMessageListOEmbedImageView);
        GifMovieView movie = (GifMovieView) moving.findViewById(R.id.AlertMessageListGifMovieView);
        waitFor(() -> picture.getVisibility() == View.VISIBLE && movie.getVisibility() == View.VISIBLE);
        // The PNG shows at its 40-pixel width, its row hides the GIF view, and the GIF row plays
        // rather than pauses.
        assertEquals(40, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        assertEquals(View.GONE, still.findViewById(R.id.AlertMessageListGifMovieView).getVisibility());
        assertFalse(movie.isPaused());
    }

    /** Opens the options from the title bar; answers the dialog's items. */
    static List<String> options(AlertsMessageListActivity activity) {
        // Idling the main looper lets the dialog show before its items are read.
        activity.findViewById(R.id.ADNTitleBarRightOvalButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> items = new ArrayList<>();
        for (CharSequence item : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()) {
            items.add(item.toString());
        }
        return items;
    }

    @Test
    public void channelOptionsMuteUnmuteAndUnsubscribeOnTheServerAndToastAFailure() throws Exception {
        seed();
        store.postMessage(channel, "Gale");
        AlertsMessageListActivity activity = open(1).get();
        // Item 0 is Unsubscribe; item 1 is Mute or Unmute depending on the channel's state.
        assertEquals(Arrays.asList("Unsubscribe", "Mute"), options(activity));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Muting must reach both the store and the manager's channel copy.
        waitFor(() -> store.muted("tal", channel) && activity.manager.getChannel(channel).isMuted());
        assertEquals(Arrays.asList("Unsubscribe", "Unmute"), options(activity));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> !store.muted("tal", channel) && !activity.manager.getChannel(channel).isMuted());

        // With invalid tokens the unsubscribe fails, so the screen only toasts the generic error,
        // stays open, and the store keeps the subscription.
        PassportUtils.getPassportClient().setTokens("expired", "expired");
        options(activity);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> activity.getString(R.string.dialog_generic_error_message).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertTrue(store.subscribed("tal", channel));

        // With tal's real tokens restored, unsubscribing succeeds and finishes the screen.
        PassportUtils.getPassportClient().setTokens(token.getAccessToken(), token.getDeviceToken());
        options(activity);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> activity.isFinishing());
        assertFalse(store.subscribed("tal", channel));
    }

    @Test
    public void sharesAMessageCutTo115WithTheCampaignCrosspostOrFallbackUrl() throws Exception {
        seed();
        // A 130-character subject, longer than the 115 the share text keeps.
        String subject = new String(new char[130]).replace('\0', 's');
        store.postMessage(channel, "Only a fallback", annotation("net.talrolor.core.fallback_url", "url", "https://alerts.example/m/1"));
        store.postMessage(channel, "Crossposted", annotation("net.talrolor.core.crosspost", "canonical_url", "news.example/gale"),
                annotation("net.talrolor.core.fallback_url", "url", "https://alerts.example/m/2"));
        store.postMessage(channel, "Text", annotation("net.talrolor.core.broadcast.message.metadata", "subject", subject),
                annotation("net.talrolor.core.backer.campaign", "id", "7", "canonical_url", "https://back.example/7", "ends_at", "2040-01-01T00:00:00Z",
                        "goals", Collections.singletonList(Collections.singletonMap("amount", 200))),
                annotation("net.talrolor.core.crosspost", "canonical_url", "https://news.example/x"));
        AlertsMessageListActivity activity = open(3).get();
        String[] expected = {subject.substring(0, 115) + " \u2014 https://back.example/7", "Crossposted \u2014 http://news.example/gale",
                "Only a fallback \u2014 https://alerts.example/m/1"};
        for (int i = 0; i < 3; i++) {
            row(activity, i).findViewById(R.id.AlertMessageListShareTextView).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            // Each share starts a chooser titled with the share title that wraps the send intent.
            assertEquals(activity.getString(R.string.create_alert_done_share_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
            assertEquals(expected[i], ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        }
    }
}
