package net.talrolor.adnpassport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.talrolor.adnpassport.manager.AlertMessageManager;
import net.talrolor.passport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlertsInboxTest extends PassportTestCase {

    /** An annotation {"type", "value": {key: value, ...}} to seed a message with. */
    static Map<String, Object> annotation(String type, Object... keysAndValues) {
        Map<String, Object> value = new HashMap<>(), annotation = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            value.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        annotation.put("type", type);
        annotation.put("value", value);
        return annotation;
    }

    /** The titles and previews of the rows of the inbox tab on screen. */
    static List<String> rows(MainActivity main) {
        ListView list = (ListView) main.findViewById(R.id.AlertsInboxListView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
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
        store.postMessage(storms, "Gale tonight");
        signIn("tal");
        store.subscribe("tal", storms);
        store.subscribe("tal", quiet);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> rows(main).size() == 1);
        assertEquals("[Storms: Gale tonight]", rows(main).toString());
        main.findViewById(R.id.AlertsInboxAllButton).performClick();
        waitFor(() -> rows(main).size() == 2);
        assertEquals("[Quiet: , Storms: Gale tonight]", rows(main).toString());

        // A new alert in a channel already held moves it to the top, unread.
        store.postMessage(quiet, "Hush", annotation("net.talrolor.core.broadcast.message.metadata", "subject", "Calm"));
        main.sendBroadcast(new Intent("net.talrolor.adnpassport.GcmIntentService.intent.newAlert"));
        waitFor(() -> rows(main).get(0).equals("Quiet: Calm"));
        main.findViewById(R.id.AlertsInboxUnreadButton).performClick();
        waitFor(() -> rows(main).size() == 2);

        ListView list = (ListView) main.findViewById(R.id.AlertsInboxListView);
        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(AlertsMessageListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(storms, opened.getStringExtra("net.talrolor.adnpassport.AlertMessageListActivity.extras.channel_id"));

        main.findViewById(R.id.ADNTitleBarRightImageView).performClick();
        assertEquals(MyAlertChannelsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A new process restores the saved channels.
        Field instance = AlertMessageManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        waitFor(() -> AlertMessageManager.getInstance().isSynced());
        instance.set(null, null);
        assertEquals(2, AlertMessageManager.getInstance().getChannels().size());
    }
}
