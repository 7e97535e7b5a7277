/*
 * Sends push messages through the app's receiver and GcmIntentService, then checks the
 * notifications posted and the activity stacks their PendingIntents open. It also covers push
 * registration with the server and the analytics client, RoutableLaunchActivity's routing of link
 * paths, and event tracking. push broadcasts the intent, idles the main looper, takes the service
 * intent the receiver started and runs onHandleIntent on the test thread, so any notification
 * exists by the time it returns. openMain switches the push service off first, and
 * PassportTestCase switches it back on for each test.
 */
package net.talrolor.adnpassport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.talrolor.adnpassport.auth.AppPreferences;
import net.talrolor.adnpassport.auth.MixpanelInstance;
import net.talrolor.adnpassport.manager.AccountPrefs;
import net.talrolor.adnpassport.view.adapter.InteractionListAdapter;
import net.talrolor.passport.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** Jobs 38-41: push messages, device registration for push, deep links and usage events. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends PassportTestCase {
    /**
     * Action of an incoming push message; ALERT's title and description become the notification's
     * title and text.
     */
    private static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    private static final String ALERT = "{\"title\":\"Storms\",\"description\":\"Hail at noon\"}";
    private static final String ALERT_TYPE = "net.talrolor.adnpassport.GcmIntentService.intent.extras.alertType";
    private static final String URL = "net.talrolor.adnpassport.RoutableLaunchActivity.extras.url";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Hands the push intent to the app's receiver as the system does and runs the service it
     * starts.
     */
    private void push(String action, String... extras) {
        Intent intent = new Intent(action);
        // Extras come as key, value pairs; an odd count would throw on the missing value.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // The broadcast is delivered only when the main looper runs, and the receiver starts the
        // service instead of handling the push itself.
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        // The service is created and run directly, so the work finishes synchronously.
        Robolectric.buildService(GcmIntentService.class, started).create().get().onHandleIntent(started);
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** The activities a notification opens, bottom first. */
    private Intent[] opens(int id) {
        // For a notification opening several activities, the saved intents form the back stack,
        // with index 0 at the bottom.
        return shadowOf(notifications().getNotification(id).contentIntent).getSavedIntents();
    }

    /** Names of the events the analytics client was given, oldest first. */
    private List<String> tracked() throws Exception {
        List<String> names = new ArrayList<String>();
        for (JSONObject event : MixpanelInstance.getMixpanel().getTrackedEvents()) {
            names.add(event.getString("event"));
        }
        return names;
    }

    /** The main screen; the push service is out, so its start registers no device on the side. */
    private MainActivity openMain() {
        // Set before the activity is built, so its start does not register a device on the side.
        GoogleCloudMessaging.setServiceAvailable(false);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens url as a push's link does and returns the intent of the screen it starts. */
    private Intent route(String url, Class<?> screen) {
        RoutableLaunchActivity launch = Robolectric.buildActivity(RoutableLaunchActivity.class,
                new Intent().putExtra(URL, url).putExtra(ALERT_TYPE, "campaign")).setup().get();
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The flags must be exactly these three; any extra flag fails the comparison.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION, next.getFlags());
        return next;
    }

    @Test
    public void alertPushPostsANotificationThatOpensTheChannel() throws Exception {
        signIn("tal");
        String storms = store.createChannel("tal", "Storms", "Weather");
        String message = store.postMessage(storms, "Hail at noon");
        store.subscribe("tal", storms);
        // "t" gives the push type, "c" the channel, "m" the message and "alert" the JSON text.
        push(RECEIVE, "t", "alert_push", "c", storms, "m", message, "alert", ALERT);

        // The notification id is the channel id parsed as an int, so a later push with channel
        // "seven" cannot post one.
        Notification notification = notifications().getNotification(Integer.parseInt(storms));
        assertEquals("Storms", shadowOf(notification).getContentTitle());
        assertEquals("Hail at noon", shadowOf(notification).getContentText());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent[] stack = opens(Integer.parseInt(storms));
        assertEquals(MainActivity.class.getName(), stack[0].getComponent().getClassName());
        // The bottom of the stack is the main screen, marked as opened from a message
        // notification; the top opens the message.
        assertTrue(stack[0].getBooleanExtra("net.talrolor.adnpassport.MainActivity.extras.frommessagenotification", false));
        assertEquals(message, stack[1].getStringExtra("m"));
        // The service also broadcasts that a new alert arrived.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(
                i -> "net.talrolor.adnpassport.GcmIntentService.intent.newAlert".equals(i.getAction())));

        AlertsMessageListActivity list = Robolectric.buildActivity(AlertsMessageListActivity.class, stack[1]).setup().get();
        TextView title = (TextView) list.findViewById(R.id.ADNTitleBarTextView);
        // The list screen loads the channel's name from the server into its title.
        waitFor(() -> "Storms".equals(title.getText().toString()));
    }

    @Test
    public void otherPushesOpenTheirLinkOrTheMainScreenAndIncompleteOnesShowNothing() throws Exception {
        signIn("tal");
        push(RECEIVE, "t", "new_subs", "url", "adnlogininternal:///channels/7", "te", "campaign", "alert", ALERT);
        Intent routed = opens(101)[1];
        assertEquals(RoutableLaunchActivity.class.getName(), routed.getComponent().getClassName());
        assertEquals("channels/7", routed.getStringExtra(URL));
        assertEquals("campaign", routed.getStringExtra(ALERT_TYPE));
        push(RECEIVE, "t", "news", "url", "settings", "alert", ALERT);
        assertEquals("settings", opens(102)[1].getStringExtra(URL));
        // A news push with no url opens only the main screen; it reuses id 102, so two
        // notifications remain.
        push(RECEIVE, "t", "news", "te", "campaign", "alert", ALERT);
        Intent[] main = opens(102);
        assertEquals(1, main.length);
        assertEquals("campaign", main[0].getStringExtra(ALERT_TYPE));
        assertEquals(2, notifications().size());

        // None of these may post: an alert without a description, a non-numeric channel, a
        // deleted_messages type, and any push after the tokens are cleared.
        push(RECEIVE, "t", "alert_push", "c", "7", "alert", "{\"title\":\"Storms\"}");
        push(RECEIVE, "t", "alert_push", "c", "seven", "alert", ALERT);
        push(RECEIVE, "t", "alert_push", "c", "7", "message_type", "deleted_messages", "alert", ALERT);
        AccountPrefs.clearTokens();
        push(RECEIVE, "t", "alert_push", "c", "7", "alert", ALERT);
        assertEquals(2, notifications().size());
    }

    @Test
    public void aPushIdComesLateWhenThePushServiceIsOutAndCountsOnlyForTheAppVersionItWasMadeFor() throws Exception {
        signIn("tal");
        AccountPrefs.setGcmRegistrationId("old");
        // Marks the stored "old" id as made for version -1, which is not the running version, so
        // it is not reused.
        new AppPreferences(app).edit().putInt("gcmRegistrationAppVersion", -1).commit();
        // With the push service out, registration is requested by starting the REGISTER service
        // intent.
        openMain();
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent register = shadowOf(app).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
        assertEquals("com.google.android.gsf", register.getPackage());
        assertEquals("YOUR_GCM_SENDER_ID", register.getStringExtra("sender"));
        // No device reaches the server until an id arrives.
        assertTrue(store.devices("tal").isEmpty());

        // An empty id comes first; only the later "reg-1" is expected to be stored and sent.
        push("com.google.android.c2dm.intent.REGISTRATION", "registration_id", "");
        push("com.google.android.c2dm.intent.REGISTRATION", "registration_id", "reg-1");
        waitFor(() -> "reg-1".equals(MixpanelInstance.getMixpanel().getPeople().getPushRegistrationId()));
        assertEquals("reg-1", AccountPrefs.getGcmRegistrationId());
        // The device is registered with the app's device id, the push token and the package name.
        Map<String, Object> device = store.devices("tal").get(0);
        assertEquals(AccountPrefs.getDeviceId(), device.get("device_id"));
        assertEquals("reg-1", device.get("push_token"));
        assertEquals("net.talrolor.passport", device.get("bundle_name"));

        // The id of this version is used again while the push service is still out.
        signIn("ann");
        // Cleared so that the wait below sees a fresh set of the id.
        MixpanelInstance.getMixpanel().getPeople().setPushRegistrationId(null);
        openMain();
        waitFor(() -> "reg-1".equals(MixpanelInstance.getMixpanel().getPeople().getPushRegistrationId()));
        assertEquals("reg-1", store.devices("ann").get(0).get("push_token"));
        // The stored id matches this version, so no new REGISTER intent is started.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void linksOpenTheirScreensAndOneWithNoScreenLeavesTheMainScreen() throws Exception {
        signIn("tal");
        String storms = store.createChannel("tal", "Storms", "Weather");
        String message = store.postMessage(storms, "Hail at noon");
        Intent details = route("channels/" + storms + "/messages/" + message, AlertMessageDetailsActivity.class);
        AlertMessageDetailsActivity screen = Robolectric.buildActivity(AlertMessageDetailsActivity.class, details).setup().get();
        // The details screen loads the message text from the server.
        waitFor(() -> "Hail at noon".equals(screen.messageText.getText().toString()));
        assertEquals(storms, route("channels/" + storms, AlertsMessageListActivity.class).getStringExtra("c"));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, route("settings", SettingsActivity.class)).setup().get();
        assertEquals(settings.getString(R.string.settings_title), settings.getActionBar().getTitle());
        // The "campaign" alert type makes the route track "android-campaign".
        Robolectric.buildActivity(SubscriptionActivity.class, route("subscription", SubscriptionActivity.class)).setup();
        assertTrue(tracked().contains("android-campaign"));

        RoutableLaunchActivity unknown = Robolectric.buildActivity(RoutableLaunchActivity.class,
                new Intent().putExtra(URL, "users/5")).setup().get();
        assertNull(shadowOf(unknown).getNextStartedActivity());
        assertTrue(unknown.isFinishing());
        // A call to action pointing at the same screenless path, shown on the directory's
        // interactions tab.
        store.addCallToAction("tal", null, "See your profile", "/users/5");
        MainActivity main = openMain();
        ((ListView) main.findViewById(R.id.SideMenuListView)).performItemClick(null, 1, 1);
        waitFor(() -> main.findViewById(R.id.DirectoryPagerSlidingTabStrip) != null);
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.DirectoryPagerSlidingTabStrip)).getChildAt(0)).getChildAt(2).performClick();
        ListView interactions = DirectoryTest.list(main, InteractionListAdapter.class, 2);
        interactions.performItemClick(interactions.getChildAt(0), 0, 0);
        // Tapping the call to action must start nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void eventsReachTheAnalyticsClientAndTheServerAndOpensAreCountedEveryTwoHours() throws Exception {
        String user = signIn("tal").getToken().getUser().getId();
        Robolectric.buildActivity(InviteActivity.class).setup().get().findViewById(R.id.InviteViaLinkLayout).performClick();
        // The analytics distinct id is the signed-in user's id.
        assertEquals(user, MixpanelInstance.getMixpanel().getDistinctId());
        List<String> events = tracked();
        assertEquals("android-invite-clipboard", events.get(events.size() - 1));
        // Events are also logged to the server, which happens asynchronously, hence the wait.
        waitFor(() -> !store.loggedEvents("tal").isEmpty());
        assertEquals("android-invite-clipboard", store.loggedEvents("tal").get(0).get("event"));

        int opens = Collections.frequency(tracked(), "android-open");
        openMain();
        openMain();
        // Two opens in quick succession count as one "android-open".
        assertEquals(opens + 1, Collections.frequency(tracked(), "android-open"));
        // 7,200,001 ms is two hours plus 1 ms, so the last open lies just past the window and the
        // next open counts again.
        new AppPreferences(app).edit().putLong("openEventDate", System.currentTimeMillis() - 7200001L).commit();
        openMain();
        assertEquals(opens + 2, Collections.frequency(tracked(), "android-open"));
    }
}
