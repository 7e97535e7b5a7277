/*
 * Drives the alerts inbox on the main screen against a seeded server. Channels, messages and an
 * icon image go into the store, then the user signs in and subscribes, and the main activity is
 * polled until its list shows the expected rows. Helpers build annotation maps and image files for
 * the seeding and read the list's rows back as text. The single test covers the unread and all
 * tabs, a new-alert broadcast, opening a row and the title bar button. It ends by dropping the
 * alert manager singleton to check that its saved channels come back.
 */
package net.talrolor.adnpassport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import net.talrolor.adnpassport.manager.AlertMessageManager;
import net.talrolor.passport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.api.ApiServer;
import standin.api.Store;

@RunWith(RobolectricTestRunner.class)
public class AlertsInboxTest extends PassportTestCase {

    /** An annotation {"type", "value": {key: value, ...}} to seed a message with. */
    static Map<String, Object> annotation(String type, Object... keysAndValues) {
        // Keys and values alternate, so the array must have an even length with a String at each
        // even index. An odd length ends in an ArrayIndexOutOfBoundsException, and a non-String
        // key in a ClassCastException.
        Map<String, Object> value = new HashMap<>(), annotation = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            value.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        annotation.put("type", type);
        annotation.put("value", value);
        return annotation;
    }

    /**
     * The URL of a new plain image file on the server, with a query of its own, as the image
     * cache outlives each test's server.
     */
    static String image(Store store, ApiServer server, String format, int width, int height) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A new TYPE_INT_RGB image is all black, so only its size and format matter; the inbox
        // test reads the width back from the loaded bitmap.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), format, bytes);
        return server.getBaseUrl() + "/content/" + store.addFile("a." + format, "image/" + format, bytes.toByteArray()) + "?" + UUID.randomUUID();
    }

    /** The titles and previews of the rows of the inbox tab on screen. */
    static List<String> rows(MainActivity main) {
        ListView list = (ListView) main.findViewById(R.id.AlertsInboxListView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing null as the recycled view makes the adapter build a fresh row for each
            // position, so this reads the adapter's data even for rows not laid out on screen. A
            // channel without messages gives an empty preview, as in "Quiet: ".
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.AlertsInboxAdapterNameTextView)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.AlertsInboxAdapterMessageTextView)).getText());
        }
        return rows;
    }

    @Test
    public void listsUnreadAndAllChannelsReloadsOnANewAlertAndOpensThem() throws Exception {
        store.addUser("ann", "secret12", "ann@example.com", "Ann");
        String storms = store.createChannel("ann", "Storms", "Weather"), quiet = store.createChannel("ann", "Quiet", "");
        store.annotateChannel(storms, annotation("net.talrolor.core.broadcast.icon", "url", image(store, server, "png", 30, 30)));
        store.postMessage(storms, "Gale tonight");
        signIn("tal");
        store.subscribe("tal", storms);
        store.subscribe("tal", quiet);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> rows(main).size() == 1);
        assertEquals("[Storms: Gale tonight]", rows(main).toString());
        // The icon is read from the child on screen, not from a fresh getView row, because the
        // image loads later into the view that is shown. The 30 checked below is the width of the
        // 30 by 30 PNG seeded as the channel's icon.
        ImageView icon = (ImageView) ((ListView) main.findViewById(R.id.AlertsInboxListView)).getChildAt(0).findViewById(R.id.AlertsInboxAdapterAvatarImageView);
        waitFor(() -> icon.getDrawable() != null);
        assertEquals(30, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
        main.findViewById(R.id.AlertsInboxAllButton).performClick();
        waitFor(() -> rows(main).size() == 2);
        assertEquals("[Quiet: , Storms: Gale tonight]", rows(main).toString());

        // A new alert in a channel already held moves it to the top, unread.
        store.postMessage(quiet, "Hush", annotation("net.talrolor.core.broadcast.message.metadata", "subject", "Calm"));
        main.sendBroadcast(new Intent("net.talrolor.adnpassport.GcmIntentService.intent.newAlert"));
        // The preview shows the subject from the metadata annotation, Calm, rather than the
        // message text, Hush.
        waitFor(() -> rows(main).get(0).equals("Quiet: Calm"));
        main.findViewById(R.id.AlertsInboxUnreadButton).performClick();
        waitFor(() -> rows(main).size() == 2);

        ListView list = (ListView) main.findViewById(R.id.AlertsInboxListView);
        // Once the unread tab holds both channels, position 1 is the second row, the channel with
        // the gale message, so the started intent must carry that channel's id.
        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(AlertsMessageListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(storms, opened.getStringExtra("net.talrolor.adnpassport.AlertMessageListActivity.extras.channel_id"));

        main.findViewById(R.id.ADNTitleBarRightImageView).performClick();
        assertEquals(MyAlertChannelsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A new process restores the saved channels.
        Field instance = AlertMessageManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The manager must report itself synced before the singleton field is cleared, so that its
        // saved state is complete. getInstance then builds a new manager, which must find both
        // subscribed channels.
        waitFor(() -> AlertMessageManager.getInstance().isSynced());
        instance.set(null, null);
        assertEquals(2, AlertMessageManager.getInstance().getChannels().size());
    }
}
