package net.talrolor.adnpassport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import net.talrolor.adnpassport.view.adapter.AlertsDirectoryListAdapter;
import net.talrolor.adnpassport.view.adapter.InteractionListAdapter;
import net.talrolor.passport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DirectoryTest extends PassportTestCase {

    /** The main screen with the side menu's Directory entry tapped. */
    private MainActivity openDirectory() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView) main.findViewById(R.id.SideMenuListView)).performItemClick(null, 1, 1);
        waitFor(() -> main.findViewById(R.id.DirectoryPagerSlidingTabStrip) != null);
        return main;
    }

    /** The list in the tree whose adapter is of the given class, once it shows count rows. */
    static ListView list(Activity activity, Class<?> adapterClass, int count) throws Exception {
        ListView[] found = new ListView[1];
        waitFor(() -> (found[0] = find(activity.getWindow().getDecorView(), adapterClass)) != null
                && found[0].getAdapter().getCount() == count && found[0].getChildCount() == count);
        return found[0];
    }

    private static ListView find(View view, Class<?> adapterClass) {
        if (view instanceof ListView && adapterClass.isInstance(((ListView) view).getAdapter())) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = find(((ViewGroup) view).getChildAt(i), adapterClass);
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    static String text(View row, int id) {
        return ((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString();
    }

    /** The tag bubble's label. */
    static String tag(ListView list, int i) {
        return text(((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(i)).getChildAt(0), 0);
    }

    @Test
    public void tabsFollowTheStripAndFillWhenTheDataArrives() throws Exception {
        signIn("tal");
        store.createChannel("tal", "Quakes", "Shakes near you");
        MainActivity main;
        // Held store: no answer comes before every page is built, so the lists fill from the broadcasts.
        synchronized (store) {
            main = openDirectory();
            ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.DirectoryPagerSlidingTabStrip)).getChildAt(0);
            assertEquals(3, tabs.getChildCount());
            assertEquals(main.getString(R.string.directory_tab_interactions), text(tabs.getChildAt(2), 0));
            tabs.getChildAt(2).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, ((ViewPager) main.findViewById(R.id.DirectoryViewPager)).getCurrentItem());
            assertEquals(2, main.selectedIndex);
        }
        assertEquals("Quakes", text(list(main, AlertsDirectoryListAdapter.class, 2).getChildAt(1), R.id.AlertsDirectoryAdapterTitleTextView));
        assertEquals("You created Quakes", text(list(main, InteractionListAdapter.class, 1).getChildAt(0), R.id.InteractionListAdapterTextView));
    }

    @Test
    public void directoryListsTagsThenChannelsAndTogglesSubscriptions() throws Exception {
        signIn("tal");
        store.addUser("ann", "secret12", "ann@example.com", "Ann");
        String storms = store.createChannel("ann", "Storms", "Wind #news");
        String quakes = store.createChannel("ann", "Quakes #quake", "Shakes #news");
        store.subscribe("tal", storms);
        MainActivity main = openDirectory();
        ListView list = list(main, AlertsDirectoryListAdapter.class, 3);
        assertEquals("news", tag(list, 0));
        assertEquals("quake", tag(list, 1));
        View stormsRow = list.getChildAt(1), quakesRow = list.getChildAt(2);
        assertEquals("Storms", text(stormsRow, R.id.AlertsDirectoryAdapterTitleTextView));
        assertEquals(main.getString(R.string.alerts_directory_unsubscribe), text(stormsRow, R.id.OvalButtonTextView));

        quakesRow.findViewById(R.id.AlertsDirectoryAdapterSubscribeButton).performClick();
        waitFor(() -> text(list.getChildAt(2), R.id.OvalButtonTextView).equals(main.getString(R.string.alerts_directory_unsubscribe)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        list.getChildAt(1).findViewById(R.id.AlertsDirectoryAdapterSubscribeButton).performClick();
        waitFor(() -> text(list.getChildAt(1), R.id.OvalButtonTextView).equals(main.getString(R.string.alerts_directory_subscribe)));

        // A tag opens its search; a channel its details, whose result replaces the row.
        ((ViewGroup) list.getChildAt(0)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(AlertsDirectorySearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("#quake", search.getStringExtra("net.talrolor.adnpassport.extras.query"));

        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(AlertChannelDetailsActivity.class.getName(), details.getComponent().getClassName());
        String json = details.getStringExtra("net.talrolor.adnpassport.AlertChannelDetailsActivity.extras.channeljson");
        assertTrue(json.contains("\"you_subscribed\":true"));
        shadowOf(main).receiveResult(details, Activity.RESULT_OK, new Intent().putExtra(
                "net.talrolor.adnpassport.AlertChannelDetailsActivity.extras.channeljson", json.replace("\"you_subscribed\":true", "\"you_subscribed\":false")));
        waitFor(() -> text(list.getChildAt(2), R.id.OvalButtonTextView).equals(main.getString(R.string.alerts_directory_subscribe)));
    }

    @Test
    public void searchListsResultsWithTagsAndATagSearchesAgainInPlace() throws Exception {
        signIn("tal");
        store.createChannel("tal", "Storms", "Wind #news");
        store.createChannel("tal", "Quakes #quake", "Shakes #news");
        AlertsDirectorySearchResultActivity activity = Robolectric.buildActivity(AlertsDirectorySearchResultActivity.class,
                new Intent().putExtra("net.talrolor.adnpassport.extras.query", "#news")).setup().get();
        ListView list = list(activity, AlertsDirectoryListAdapter.class, 3);
        assertEquals("quake", tag(list, 0));

        ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
        ListView again = list(activity, AlertsDirectoryListAdapter.class, 2);
        assertEquals("Quakes #quake", text(again.getChildAt(1), R.id.AlertsDirectoryAdapterTitleTextView));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void toggleFailureShowsTheGenericErrorAndNoResultsShowsItsText() throws Exception {
        signIn("tal");
        store.createChannel("tal", "Quakes", "Shakes");
        MainActivity main = openDirectory();
        ListView list = list(main, AlertsDirectoryListAdapter.class, 2);
        server.stop();
        list.getChildAt(1).findViewById(R.id.AlertsDirectoryAdapterSubscribeButton).performClick();
        waitFor(() -> main.getString(R.string.dialog_generic_error_message).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        server.start();

        AlertsDirectorySearchResultActivity search = Robolectric.buildActivity(AlertsDirectorySearchResultActivity.class,
                new Intent().putExtra("net.talrolor.adnpassport.extras.query", "nothing")).setup().get();
        TextView empty = (TextView) search.findViewById(R.id.AlertsDirectoryEmptyTextView);
        waitFor(() -> empty.getVisibility() == View.VISIBLE
                && empty.getText().toString().equals(search.getString(R.string.alerts_directory_search_no_results)));
    }
}
