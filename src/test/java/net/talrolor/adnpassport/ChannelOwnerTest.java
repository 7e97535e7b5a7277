/*
 * Tests the screens a channel owner uses: the list of the user's own channels with a per-row
 * action dialog, creating or editing a channel, the done screen that shares a new channel, and
 * composing an alert with a photo. Each test seeds the store and signs in where needed. It builds
 * the screen under test from the intent an earlier screen started, fills fields and presses the
 * title bar's oval button. It then checks the store, the started intents, the result and the
 * latest toast or alert. Tests that skip signing in or stop the server expect an error toast, and
 * those that save or send also expect the screen to stay open. Images reach a screen through the
 * content resolver, as if picked from the gallery.
 */
package net.talrolor.adnpassport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alwaysallthetime.adnlib.data.Message;
import com.google.android.gms.maps.PassportUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import javax.imageio.ImageIO;

import net.talrolor.adnpassport.manager.AlertMessageManager;
import net.talrolor.passport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 25-27: the owner's channel list, creating and editing a channel, composing an alert.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelOwnerTest extends PassportTestCase {

    private static void save(Activity activity, int titleBarId) {
        // These screens put their save, send or done action on the oval button at the right of
        // their title bar, so this presses that button inside the given title bar. On the channel
        // list the same button opens the create screen.
        activity.findViewById(titleBarId).findViewById(R.id.ADNTitleBarRightOvalButton).performClick();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    /** Opens the user's channel list and waits for it to load. */
    private MyAlertChannelsActivity myChannels() throws Exception {
        MyAlertChannelsActivity activity = Robolectric.buildActivity(MyAlertChannelsActivity.class).setup().get();
        // The test treats a set adapter as the sign that the channel list has loaded.
        waitFor(() -> activity.adapter != null);
        return activity;
    }

    /** Taps the channel row and picks the action from its dialog; returns the screen it opens. */
    private Intent pick(MyAlertChannelsActivity activity, int row, int action) {
        ListView list = (ListView) activity.findViewById(R.id.MyAlertChannelsListView);
        // Item 0 of the row's dialog opens the compose screen and item 1 the edit screen, as the
        // tests below show.
        list.performItemClick(null, row, row);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(action);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Hands the activity a picked image, as the gallery would. */
    private static void pickImage(Activity activity, int requestCode, int width, int height) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri uri = Uri.parse("content://gallery/picked/" + requestCode);
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void inboxButtonOpensTheEditableChannelsWithTheirActions() throws Exception {
        signIn("tal");
        String own = store.createChannel("tal", "Storm warnings", "Wind and rain");
        store.addUser("sam", "secret12", "sam@example.com", "Sam");
        store.subscribe("tal", store.createChannel("sam", "Sam's news", ""));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.MainTitleBar).findViewById(R.id.ADNTitleBarRightImageView).performClick();
        assertEquals(MyAlertChannelsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        MyAlertChannelsActivity activity = myChannels();
        // Only channels the signed-in user owns are listed, so the channel subscribed from another
        // user is left out and the count is 1.
        assertEquals(1, activity.adapter.getCount());
        assertEquals("Storm warnings", PassportUtils.getTitle(activity.adapter.getItem(0).getChannel()));

        save(activity, R.id.MyAlertChannelsTitleBar);
        assertEquals(CreateAlertChannelActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The compose intent carries the channel id, while the edit intent carries the whole
        // channel as a string that includes its title.
        Intent compose = pick(activity, 0, 0);
        assertEquals(ComposeAlertActivity.class.getName(), compose.getComponent().getClassName());
        assertEquals(own, compose.getStringExtra(ComposeAlertActivity.EXTRA_CHANNEL_ID));
        Intent edit = pick(activity, 0, 1);
        assertEquals(CreateAlertChannelActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getStringExtra(CreateAlertChannelActivity.EXTRA_CHANNEL).contains("Storm warnings"));
    }

    @Test
    public void channelListFailureShowsTheErrorToast() throws Exception {
        Robolectric.buildActivity(MyAlertChannelsActivity.class).setup();
        // Without a signed-in user the list cannot load, and the screen reports this with its own
        // error toast.
        waitFor(() -> toast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.my_alert_channels_error), toast());
    }

    @Test
    public void createStoresTheChannelThenTheDoneScreenSharesIt() throws Exception {
        signIn("tal");
        CreateAlertChannelActivity activity = Robolectric.buildActivity(CreateAlertChannelActivity.class).setup().get();
        // The padded title is stored as Storm warnings, so the screen trims it before saving.
        type(activity, R.id.CreateAlertChannelTitleEditText, " Storm warnings ");
        type(activity, R.id.CreateAlertChannelDescriptionEditText, "Wind #weather");
        type(activity, R.id.CreateAlertChannelUrlEditText, "https://storm.example/");
        activity.findViewById(R.id.CreateAlertChannelIconButton).performClick();
        assertEquals("image/*", shadowOf(activity).getNextStartedActivity().getType());
        // The picked 40 by 40 image shows in the icon view once loaded. On save it is stored on
        // the server, and the icon annotation's url points to it.
        pickImage(activity, 2, 40, 40);
        ImageView icon = (ImageView) activity.findViewById(R.id.CreateAlertChannelIconImageView);
        waitFor(() -> icon.getDrawable() != null);

        save(activity, R.id.CreateAlertChannelTitleBar);
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent done = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CreationDoneActivity.class.getName(), done.getComponent().getClassName());
        Map<String, Object> annotations = store.channelAnnotations("1");
        // The form ends up as three annotations: the title and description under the metadata
        // type, the website under the fallback URL type, and the icon under the icon type.
        assertEquals("Storm warnings", ((Map<?, ?>) annotations.get("net.talrolor.core.broadcast.metadata")).get("title"));
        assertEquals("Wind #weather", ((Map<?, ?>) annotations.get("net.talrolor.core.broadcast.metadata")).get("description"));
        assertEquals("https://storm.example/", ((Map<?, ?>) annotations.get("net.talrolor.core.fallback_url")).get("url"));
        assertEquals("http://127.0.0.1:8587/content/2", ((Map<?, ?>) annotations.get("net.talrolor.core.broadcast.icon")).get("url"));

        CreationDoneActivity doneActivity = Robolectric.buildActivity(CreationDoneActivity.class, done).setup().get();
        Intent chooser = shadowOf(doneActivity).getNextStartedActivity();
        // The done screen starts a chooser at setup, and the share intent it wraps carries the
        // title and URL joined by an em dash.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Storm warnings \u2014 https://storm.example/", share.getStringExtra(Intent.EXTRA_TEXT));
        save(doneActivity, R.id.CreationDoneTitleBar);
        assertTrue(doneActivity.isFinishing());

        // Even a cancelled result from the done screen makes the create screen finish with
        // RESULT_OK.
        shadowOf(activity).receiveResult(done, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void createNeedsATitleAndReportsAFailure() throws Exception {
        CreateAlertChannelActivity activity = Robolectric.buildActivity(CreateAlertChannelActivity.class).setup().get();
        // A title of only spaces counts as missing. Idling the looper lets the alert show before
        // it is read.
        type(activity, R.id.CreateAlertChannelTitleEditText, "  ");
        save(activity, R.id.CreateAlertChannelTitleBar);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.create_alert_channel_title_missing), shadowOf(dialog).getMessage().toString());

        type(activity, R.id.CreateAlertChannelTitleEditText, "Storm warnings");
        // With a title but no signed-in user the create call fails, giving a generic error toast;
        // no done screen starts and the form stays open.
        save(activity, R.id.CreateAlertChannelTitleBar);
        waitFor(() -> toast() != null);
        assertEquals(activity.getString(R.string.dialog_generic_error_message), toast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void editSavesTheAnnotationsAndReturnsTheChannel() throws Exception {
        signIn("tal");
        String id = store.createChannel("tal", "Storm", "Wind");
        store.annotateChannel(id, AlertsInboxTest.annotation("net.talrolor.core.fallback_url", "url", "https://storm.example/"));
        Intent edit = pick(myChannels(), 0, 1);
        CreateAlertChannelActivity activity = Robolectric.buildActivity(CreateAlertChannelActivity.class, edit).setup().get();
        // The channel in the edit intent fills the form, so its description shows before anything
        // is typed.
        assertEquals("Wind", ((TextView) activity.findViewById(R.id.CreateAlertChannelDescriptionEditText)).getText().toString());
        type(activity, R.id.CreateAlertChannelTitleEditText, "Storm warnings");
        // Clearing the URL field removes the fallback URL annotation from the channel instead of
        // saving an empty one.
        type(activity, R.id.CreateAlertChannelUrlEditText, "");
        save(activity, R.id.CreateAlertChannelTitleBar);
        waitFor(activity::isFinishing);

        assertEquals(activity.getString(R.string.edit_alert_channel_success), toast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result intent carries the edited channel, now with the new title, back to the
        // caller.
        assertTrue(shadowOf(activity).getResultIntent().getStringExtra(CreateAlertChannelActivity.EXTRA_CHANNEL).contains("Storm warnings"));
        assertEquals("Storm warnings", ((Map<?, ?>) store.channelAnnotations(id).get("net.talrolor.core.broadcast.metadata")).get("title"));
        assertFalse(store.channelAnnotations(id).containsKey("net.talrolor.core.fallback_url"));

        // With the server stopped, saving the same edit again fails with the generic error and the
        // screen does not finish.
        server.stop();
        CreateAlertChannelActivity again = Robolectric.buildActivity(CreateAlertChannelActivity.class, edit).setup().get();
        save(again, R.id.CreateAlertChannelTitleBar);
        waitFor(() -> activity.getString(R.string.dialog_generic_error_message).equals(toast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void composedAlertWithPhotoReachesTheSubscribers() throws Exception {
        signIn("tal");
        String channelId = store.createChannel("tal", "Storm warnings", "");
        ComposeAlertActivity activity = Robolectric.buildActivity(ComposeAlertActivity.class, pick(myChannels(), 0, 0)).setup().get();
        type(activity, R.id.ComposeAlertSubjectEditText, "Gale tonight");
        type(activity, R.id.ComposeAlertTextEditText, "Winds up to 90 km/h");
        type(activity, R.id.ComposeAlertLinkEditText, "https://storm.example/gale");
        activity.findViewById(R.id.ComposeAlertPhotoTextView).performClick();
        assertEquals("image/*", shadowOf(activity).getNextStartedActivity().getType());
        pickImage(activity, 1, 64, 48);
        // attachedFile is set once the picked photo has been stored, and the label then shows its
        // size, here 64x48.
        waitFor(() -> activity.attachedFile != null);
        assertEquals("Photo (64x48)", activity.photoLabel.getText().toString());

        save(activity, R.id.ComposeAlertTitleBar);
        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.compose_alert_sent), toast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        signIn("sam");
        store.subscribe("sam", channelId);
        // A second user subscribes and fetches the channel through the shared manager, then reads
        // the first message it holds.
        AlertMessageManager.getInstance().fetchMessages(activity, channelId);
        waitFor(() -> AlertMessageManager.getInstance().getMessages(channelId) != null);
        Message message = AlertMessageManager.getInstance().getMessages(channelId).firstEntry().getValue();
        assertEquals("Winds up to 90 km/h", message.getText());
        assertEquals("Gale tonight", message.getFirstAnnotationOfType("net.talrolor.core.broadcast.message.metadata").getValueForKey("subject"));
        assertEquals("https://storm.example/gale", PassportUtils.getCanonicalUrl(message));
        // The photo travels as an oembed annotation whose url is the attached file's. The width
        // and height are compared as doubles, 64.0 and 48.0, because they come back as Double
        // values.
        Map<String, Object> oembed = message.getFirstAnnotationOfType("net.talrolor.core.oembed").getValue();
        assertEquals(activity.attachedFile.getUrl(), oembed.get("url"));
        assertEquals(64.0, oembed.get("width"));
        assertEquals(48.0, oembed.get("height"));
        assertEquals("photo", oembed.get("type"));
    }

    @Test
    public void composeNeedsTextAndReportsAFailure() throws Exception {
        // No user is signed in here; the extra only gives the screen a channel id to send to.
        ComposeAlertActivity activity = Robolectric.buildActivity(ComposeAlertActivity.class,
                new Intent().putExtra(ComposeAlertActivity.EXTRA_CHANNEL_ID, "1")).setup().get();
        // Sending with empty text shows the text-missing alert first. Once text is typed, the send
        // itself fails and leaves the screen open with the generic error.
        save(activity, R.id.ComposeAlertTitleBar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.compose_alert_text_missing),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        type(activity, R.id.ComposeAlertTextEditText, "Gale tonight");
        save(activity, R.id.ComposeAlertTitleBar);
        waitFor(() -> toast() != null);
        assertEquals(activity.getString(R.string.dialog_generic_error_message), toast());
        assertFalse(activity.isFinishing());
    }
}
