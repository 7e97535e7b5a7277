/*
 * Robolectric tests of the main screen's directory page, the directory search screen and the app
 * list, run against the `store` and `server` fixtures inherited from PassportTestCase, with
 * results read from the rows the adapters build. The helpers chain together: openDirectory builds
 * MainActivity and picks side-menu position 1, tabs reaches into the tab strip, and list walks the
 * window's view tree through find until a ListView with the wanted adapter class shows the
 * expected row count. text and tag then pull TextView contents out of those rows. Several tests
 * hold the store's monitor while a screen is set up, so the lists exist before any data can reach
 * them.
 */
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

import java.lang.reflect.Field;

import net.talrolor.adnpassport.manager.DirectoryDataManager;
import net.talrolor.adnpassport.view.adapter.AlertsDirectoryListAdapter;
import net.talrolor.adnpassport.view.adapter.AppListAdapter;
import net.talrolor.adnpassport.view.adapter.InteractionListAdapter;
import net.talrolor.passport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DirectoryTest extends PassportTestCase {

    /** The main screen with the side menu's Directory entry tapped. */
    private MainActivity openDirectory() throws Exception {
        // setup() drives the activity through create, start and resume. Position 1 with id 1 is
        // the directory entry, and the method returns only once the tab strip id can be found, so
        // callers can read the tabs straight away.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView) main.findViewById(R.id.SideMenuListView)).performItemClick(null, 1, 1);
        waitFor(() -> main.findViewById(R.id.DirectoryPagerSlidingTabStrip) != null);
        return main;
    }

    /** The tab strip's tabs. */
    private static ViewGroup tabs(Activity activity) {
        // The strip does not hold the tabs directly: its first child is the group whose children
        // are the tab views, so index 2 is the third tab.
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.DirectoryPagerSlidingTabStrip)).getChildAt(0);
    }

    /** The list in the tree whose adapter is of the given class, once it shows count rows. */
    static ListView list(Activity activity, Class<?> adapterClass, int count) throws Exception {
        // A one-element array lets the lambda hand back the list it found, because a lambda may
        // only capture effectively final locals. The adapter count and the laid-out child count
        // must both equal count, so a list whose adapter already has 2 items but has laid out 0
        // rows keeps the wait going. Each check searches the tree again, so a list that is
        // replaced during the wait is still picked up.
        ListView[] found = new ListView[1];
        waitFor(() -> (found[0] = find(activity.getWindow().getDecorView(), adapterClass)) != null
                && found[0].getAdapter().getCount() == count && found[0].getChildCount() == count);
        return found[0];
    }

    /**
     * Depth-first and pre-order: a matching ListView is returned before its own children are
     * searched, the first match in child order wins, and null means no view in the tree matched. A
     * leaf that is not a ViewGroup ends the loop at once, because the instanceof check sits in the
     * loop condition.
     */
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

    /**
     * An id of 0 means the row itself is the TextView; any other id is looked up inside the row. A
     * view that is not a TextView fails the cast.
     */
    static String text(View row, int id) {
        return ((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString();
    }

    /** The tag bubble's label. */
    static String tag(ListView list, int i) {
        // Row 0 is the tag row and its direct children are the bubbles; each bubble is a group
        // whose first child is the label. So tag(list, 1) reads the label of the second bubble.
        return text(((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(i)).getChildAt(0), 0);
    }

    /**
     * Inside the held block the strip must already show three tabs, with the interactions tab
     * third. Clicking that tab must move both the pager and main.selectedIndex to 2 before any
     * data has arrived.
     */
    @Test
    public void tabsFollowTheStripAndFillWhenTheDataArrives() throws Exception {
        signIn("tal");
        store.createChannel("tal", "Quakes", "Shakes near you");
        MainActivity main;
        // Held store: no answer comes before every page is built, so the lists fill from the broadcasts.
        synchronized (store) {
            main = openDirectory();
            ViewGroup tabs = tabs(main);
            assertEquals(3, tabs.getChildCount());
            assertEquals(main.getString(R.string.directory_tab_interactions), text(tabs.getChildAt(2), 0));
            tabs.getChildAt(2).performClick();
            // Runs the main looper's queued work so the page change caused by the tab click has
            // happened before the pager is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, ((ViewPager) main.findViewById(R.id.DirectoryViewPager)).getCurrentItem());
            assertEquals(2, main.selectedIndex);
        }
        // These reads run after the lock is released, so the rows can only appear later, and
        // list() waits for them. Count 2 with the channel at position 1 means the expected layout
        // puts one row before the channels even though neither of the channel's texts holds a tag.
        assertEquals("Quakes", text(list(main, AlertsDirectoryListAdapter.class, 2).getChildAt(1), R.id.AlertsDirectoryAdapterTitleTextView));
        assertEquals("You created Quakes", text(list(main, InteractionListAdapter.class, 1).getChildAt(0), R.id.InteractionListAdapterTextView));
    }

    /**
     * Both channels belong to a second user. "#news" appears in both descriptions and "#quake"
     * only in the Quakes title, and the signed-in user subscribes to Storms, which has one
     * message. The expected three rows are the tag row followed by the two channels in creation
     * order.
     */
    @Test
    public void directoryListsTagsThenChannelsAndTogglesSubscriptions() throws Exception {
        signIn("tal");
        store.addUser("ann", "secret12", "ann@example.com", "Ann");
        String storms = store.createChannel("ann", "Storms", "Wind #news");
        String quakes = store.createChannel("ann", "Quakes #quake", "Shakes #news");
        store.subscribe("tal", storms);
        store.postMessage(storms, "Gale tonight");
        MainActivity main = openDirectory();
        ListView list = list(main, AlertsDirectoryListAdapter.class, 3);
        assertEquals("news", tag(list, 0));
        assertEquals("quake", tag(list, 1));
        View stormsRow = list.getChildAt(1), quakesRow = list.getChildAt(2);
        assertEquals("Storms", text(stormsRow, R.id.AlertsDirectoryAdapterTitleTextView));
        // The frequency text expected for the channel's single posted message.
        assertEquals("1 alert a month", text(stormsRow, R.id.AlertsDirectoryAdapterFrequencyTextView));
        assertEquals(main.getString(R.string.alerts_directory_unsubscribe), text(stormsRow, R.id.OvalButtonTextView));

        // Subscribes to Quakes, the channel the user had not joined. By the time its button reads
        // as unsubscribe, the last dialog shown must be closed.
        quakesRow.findViewById(R.id.AlertsDirectoryAdapterSubscribeButton).performClick();
        waitFor(() -> text(list.getChildAt(2), R.id.OvalButtonTextView).equals(main.getString(R.string.alerts_directory_unsubscribe)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Reopened, the directory shows the subscription.
        ListView again = list(openDirectory(), AlertsDirectoryListAdapter.class, 3);
        // This list belongs to a second MainActivity, so the unsubscribe label on row 2 has to
        // come from data reloaded after the subscription, not from the first list's rows.
        assertEquals(main.getString(R.string.alerts_directory_unsubscribe), text(again.getChildAt(2), R.id.OvalButtonTextView));
        // Unsubscribes from Storms on the first list and waits for row 1 to flip back to the
        // subscribe label.
        list.getChildAt(1).findViewById(R.id.AlertsDirectoryAdapterSubscribeButton).performClick();
        waitFor(() -> text(list.getChildAt(1), R.id.OvalButtonTextView).equals(main.getString(R.string.alerts_directory_subscribe)));

        // A tag opens its search; a channel its details, whose result replaces the row.
        ((ViewGroup) list.getChildAt(0)).getChildAt(1).performClick();
        // Lets the bubble click finish before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(AlertsDirectorySearchResultActivity.class.getName(), search.getComponent().getClassName());
        // The bubble shows the bare tag, but the search query it sends carries the leading '#'.
        assertEquals("#quake", search.getStringExtra("net.talrolor.adnpassport.extras.query"));

        // Row 2 is Quakes, which the user subscribed to at the start of the test, so the JSON
        // handed to the details screen has you_subscribed set to true.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(AlertChannelDetailsActivity.class.getName(), details.getComponent().getClassName());
        String json = details.getStringExtra("net.talrolor.adnpassport.AlertChannelDetailsActivity.extras.channeljson");
        assertTrue(json.contains("\"you_subscribed\":true"));
        // The store still holds that subscription, so the subscribe label the next wait expects
        // can only come from the JSON returned in the result. This shows that the result replaces
        // the row's data.
        shadowOf(main).receiveResult(details, Activity.RESULT_OK, new Intent().putExtra(
                "net.talrolor.adnpassport.AlertChannelDetailsActivity.extras.channeljson", json.replace("\"you_subscribed\":true", "\"you_subscribed\":false")));
        waitFor(() -> text(list.getChildAt(2), R.id.OvalButtonTextView).equals(main.getString(R.string.alerts_directory_subscribe)));
    }

    /**
     * A "#news" search matches both channels, giving the tag row plus two channel rows, and the
     * first bubble is expected to be "quake".
     */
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
        // Clicking that bubble searches for the tag in the same activity: two rows, with the
        // quake-tagged channel at position 1. The assertNull below confirms that no new screen was
        // started.
        ListView again = list(activity, AlertsDirectoryListAdapter.class, 2);
        assertEquals("Quakes #quake", text(again.getChildAt(1), R.id.AlertsDirectoryAdapterTitleTextView));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * The taller screen lets the ListView lay out all six children; without it list() would keep
     * waiting, because it needs the child count to equal the adapter count.
     */
    @Test
    @Config(qualifiers = "h800dp") // room for all six rows
    public void interactionsReadAsSentencesAndOpenWhatTheyAreAbout() throws Exception {
        signIn("tal");
        store.addUser("ann", "secret12", "ann@example.com", "Ann");
        String quakes = store.createChannel("tal", "Quakes", "Shakes");
        // The call to action's $channel placeholder is filled with the linked channel's name. A
        // "$5" inside that name is left as it is, so the expected sentence is "Tell friends about
        // Save $5".
        store.addCallToAction("tal", store.createChannel("ann", "Save $5", ""), "Tell friends about $channel", null);
        store.addCallToAction("tal", quakes, "Quakes needs you", null);
        store.subscribe("ann", quakes);
        store.addCallToAction("tal", quakes, "Tell friends about $channel", null);
        store.addCallToAction("tal", null, "See your channel", "/channels/" + quakes);
        MainActivity main = openDirectory();
        tabs(main).getChildAt(2).performClick();
        ListView list = list(main, InteractionListAdapter.class, 6);
        // Newest first: the six store actions above, read in reverse, give the path call to
        // action, the second $channel call, the subscription, "Quakes needs you", the Save $5 call
        // and finally the channel's creation.
        String[] sentences = {"See your channel", "Tell friends about Quakes", "ann subscribed to Quakes",
                "Quakes needs you", "Tell friends about Save $5", "You created Quakes"};
        for (int i = 0; i < 6; i++) {
            assertEquals(sentences[i], text(list.getChildAt(i), R.id.InteractionListAdapterTextView));
        }

        // Row 2 is the subscription interaction, and clicking it opens the details of the channel
        // it concerns.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(AlertChannelDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertTrue(details.getStringExtra("net.talrolor.adnpassport.AlertChannelDetailsActivity.extras.channeljson").contains("\"id\":\"" + quakes + "\""));
        // Row 0 carries the path "/channels/" plus the id. It is started through the application
        // rather than the activity, so it is read from the application's shadow and must arrive
        // with the id in extra "c".
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent routed = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(AlertsMessageListActivity.class.getName(), routed.getComponent().getClassName());
        assertEquals(quakes, routed.getStringExtra("c"));
    }

    /**
     * Each registerApp result gets a package name. The second one uses the package of this app's
     * own R class, which is the package the test expects to count as installed.
     */
    @Test
    public void afterOnboardingTheAppListPutsInstalledAppsFirstAndOpensThemOrTheirStorePage() throws Exception {
        signIn("tal");
        store.registerApp("weather", "s1", "Weather", "Sky Inc", "$1.99").packageName = "com.example.weather";
        store.registerApp("passport-android", "s2", "Passport", "Talrolor", "Free").packageName = "net.talrolor.passport";
        MainActivity main;
        // The onboarding extra must show the banner, which is checked while the store is held so
        // that the apps have not yet been loaded.
        synchronized (store) { // the apps arrive after the list is built
            main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(
                    "net.talrolor.adnpassport.MainActivity.extras.fromonboarding", true)).setup().get();
            assertEquals(View.VISIBLE, main.findViewById(R.id.AppListOnboardingBanner).getVisibility());
        }
        // The app registered second is expected at row 0, ahead of the other, because it is the
        // one installed. Name, developer and price are then read from their own views.
        ListView list = list(main, AppListAdapter.class, 2);
        assertEquals("Passport", text(list.getChildAt(0), R.id.AppListAdapterNameTextView));
        assertEquals("Sky Inc", text(list.getChildAt(1), R.id.AppListAdapterDeveloperTextView));
        assertEquals("Free", text(list.getChildAt(0), R.id.AppListAdapterPriceTextView));
        assertEquals("$1.99", text(list.getChildAt(1), R.id.AppListAdapterPriceTextView));

        // The installed app opens the launch screen, while the one that is not installed opens a
        // market URI built from its package name.
        list.getChildAt(0).performClick();
        assertEquals(LaunchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        list.getChildAt(1).performClick();
        assertEquals("market://details?id=com.example.weather", shadowOf(main).getNextStartedActivity().getDataString());
    }

    /**
     * The first openDirectory loads the directory once, so that there is saved data to restore.
     */
    @Test
    public void savedDirectoryShowsBeforeTheServerAnswersAndFailuresShowTheirTexts() throws Exception {
        signIn("tal");
        store.createChannel("tal", "Quakes #quake", "Shakes");
        list(openDirectory(), AlertsDirectoryListAdapter.class, 2);
        // A new process restores the saved directory, tags first, while it reloads.
        Field instance = DirectoryDataManager.class.getDeclaredField("instance");
        // Setting the static instance field to null discards the in-memory manager, as a new
        // process would. Under the held store the two rows and the quake bubble can then only come
        // from saved data.
        instance.setAccessible(true);
        instance.set(null, null);
        MainActivity main;
        ListView list;
        synchronized (store) {
            main = openDirectory();
            list = list(main, AlertsDirectoryListAdapter.class, 2);
            assertEquals("quake", tag(list, 0));
        }

        // With the server stopped, the subscribe click must fail with the generic error toast and
        // leave no dialog showing. The server is restarted before the search.
        server.stop();
        list.getChildAt(1).findViewById(R.id.AlertsDirectoryAdapterSubscribeButton).performClick();
        waitFor(() -> main.getString(R.string.dialog_generic_error_message).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        server.start();

        // A query matching no channel must show the empty-state view with the no-results text.
        AlertsDirectorySearchResultActivity search = Robolectric.buildActivity(AlertsDirectorySearchResultActivity.class,
                new Intent().putExtra("net.talrolor.adnpassport.extras.query", "nothing")).setup().get();
        TextView empty = (TextView) search.findViewById(R.id.AlertsDirectoryEmptyTextView);
        waitFor(() -> empty.getVisibility() == View.VISIBLE
                && empty.getText().toString().equals(search.getString(R.string.alerts_directory_search_no_results)));
    }
}
