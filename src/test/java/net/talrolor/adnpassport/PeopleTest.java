/*
 * Tests finding friends from contacts, the recommended-people list and its follow toggles, people
 * search, and the invite screens. Contacts come from one-column RoboCursors registered on the
 * content resolver's contact URIs, and server state is set up through the store. listed waits
 * until a list's adapter holds an exact count and returns usernames as a set; followToggle renders
 * a row to reach its toggle. dialogSaying and started are reused from OnboardingTest.
 */
package net.talrolor.adnpassport;

import static net.talrolor.adnpassport.OnboardingTest.dialogSaying;
import static net.talrolor.adnpassport.OnboardingTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.alwaysallthetime.adnlib.data.User;

import java.util.Arrays;
import java.util.HashSet;

import net.talrolor.adnpassport.manager.DirectoryDataManager;
import net.talrolor.passport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

/** Jobs 11-14: find friends from contacts, recommended people and follow, people search, invite. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest extends PassportTestCase {

    /**
     * Builds a one-column cursor with one row per value and registers it for the URI, so the
     * screen's query on that URI sees exactly these rows.
     */
    private void contacts(Context context, Uri uri, String column, Object... values) {
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(column));
        Object[][] rows = new Object[values.length][];
        for (int i = 0; i < values.length; i++) {
            rows[i] = new Object[] {values[i]};
        }
        cursor.setResults(rows);
        shadowOf(context.getContentResolver()).setCursor(uri, cursor);
    }

    /** The listed users' usernames, once the list shows that many. */
    private static HashSet<String> listed(ListView list, int count) throws Exception {
        // The count must match exactly; a list that settles on any other size times out.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        HashSet<String> names = new HashSet<>();
        // A set, so the order of rows is not checked.
        for (int i = 0; i < count; i++) {
            names.add(((User) list.getAdapter().getItem(i)).getUsername());
        }
        return names;
    }

    private static ToggleButton followToggle(ListView list, String username) {
        for (int i = 0; ; i++) {
            if (((User) list.getAdapter().getItem(i)).getUsername().equals(username)) {
                // A fresh row view comes from the adapter with no convertView, so its toggle is
                // bound to that user even though the list is never laid out.
                return (ToggleButton) list.getAdapter().getView(i, null, list).findViewById(R.id.RecommendedPeopleListFollowToggleButton);
            }
        }
    }

    @Test
    public void findsContactsOnTheServerAndFollowsThemDuringOnboarding() throws Exception {
        signIn("tal");
        store.addUser("bob", "secret12", "bob@example.com", "Bob");
        // Bob is matched by phone, Cat by an email in different case, and Dan, who has no contact
        // entry, must not be listed.
        store.setVerifiedPhone("bob", "+16502530000", "US");
        store.addUser("cat", "secret12", "Cat@Example.com", "Cat");
        store.addUser("dan", "secret12", "dan@example.com", "Dan");
        FindPeopleActivity find = Robolectric.buildActivity(FindPeopleActivity.class).setup().get();
        // "(650) 253-0000" must match Bob's "+16502530000", and "not a number" must be skipped
        // without failing the lookup.
        contacts(find, Phone.CONTENT_URI, Phone.NUMBER, "(650) 253-0000", "not a number");
        contacts(find, Email.CONTENT_URI, Email.ADDRESS, " cat@example.COM ");

        find.findViewById(R.id.FindPeopleContactsButton).performClick();
        // The contacts button starts the results screen, and that exact intent is used to build
        // it.
        Intent next = shadowOf(find).getNextStartedActivity();
        FindPeopleResultsActivity results = Robolectric.buildActivity(FindPeopleResultsActivity.class, next).setup().get();
        ListView list = (ListView) results.findViewById(R.id.RecommendedPeopleListView);
        assertEquals(new HashSet<>(Arrays.asList("bob", "cat")), listed(list, 2));

        followToggle(list, "bob").performClick();
        // The follow must reach the server.
        waitFor(() -> store.following("tal").contains("bob"));
        results.findViewById(R.id.ADNTitleBarRightOvalButton).performClick();
        // With only one follow, Next asks first; confirming goes to the main screen marked as
        // coming from onboarding.
        dialogSaying(results, R.string.find_people_verification).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(results).peekNextStartedActivity() != null);
        Intent main = shadowOf(results).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("net.talrolor.adnpassport.MainActivity.extras.fromonboarding", false));
    }

    @Test
    public void resultsNextSkipsThePromptOnceEnoughAreFollowedAndTheSideMenuPageFindsFriendsToo() throws Exception {
        signIn("tal");
        store.addUser("bob", "secret12", "bob@example.com", "Bob");
        // Tal already follows Bob, so the follow count is above zero before the results screen
        // opens.
        store.follow("tal", "bob");
        FindPeopleActivity find = Robolectric.buildActivity(FindPeopleActivity.class).setup().get();
        contacts(find, Email.CONTENT_URI, Email.ADDRESS, "bob@example.com");
        find.findViewById(R.id.FindPeopleContactsButton).performClick();
        FindPeopleResultsActivity results = Robolectric.buildActivity(FindPeopleResultsActivity.class,
                shadowOf(find).getNextStartedActivity()).setup().get();
        listed((ListView) results.findViewById(R.id.RecommendedPeopleListView), 1);
        // Waits until the screen has loaded Tal's following count of 1 from the server before
        // pressing Next.
        waitFor(() -> results.user.getCounts().getFollowing() == 1);
        results.findViewById(R.id.ADNTitleBarRightOvalButton).performClick();
        assertEquals(MainActivity.class.getName(), started(results));
        // The find screen's own Next still shows the prompt, unlike the results screen.
        find.findViewById(R.id.ADNTitleBarRightOvalButton).performClick();
        dialogSaying(find, R.string.find_people_verification).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), started(find));

        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView) menu.findViewById(R.id.SideMenuListView)).performItemClick(null, 2, 2);
        // The find-people page is shown inside the main screen only after the menu tap is handled,
        // so the test waits for its button to exist.
        waitFor(() -> menu.findViewById(R.id.FindPeopleContactsButton) != null);
        menu.findViewById(R.id.FindPeopleContactsButton).performClick();
        assertEquals(FindPeopleResultsActivity.class.getName(), started(menu));
    }

    @Test
    public void listsRecommendationsThatFollowAndUnfollow() throws Exception {
        signIn("tal");
        store.addUser("bob", "secret12", "bob@example.com", "Bob");
        store.addUser("cat", "secret12", "cat@example.com", "Cat");
        store.follow("tal", "cat");
        DirectoryDataManager.getInstance();
        RecommendedPeopleActivity activity = Robolectric.buildActivity(RecommendedPeopleActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.RecommendedPeopleListView);
        // Cat is already followed and Tal is not recommended to himself, so Bob is the only entry.
        assertEquals(new HashSet<>(Arrays.asList("bob")), listed(list, 1));

        ToggleButton follow = followToggle(list, "bob");
        follow.performClick();
        // The item's isFollowing changes only after the server replies.
        waitFor(() -> ((User) list.getAdapter().getItem(0)).isFollowing());
        assertTrue(store.following("tal").contains("bob"));
        // Reopened, the list shows the follow.
        ListView again = (ListView) Robolectric.buildActivity(RecommendedPeopleActivity.class).setup().get().findViewById(R.id.RecommendedPeopleListView);
        listed(again, 1);
        assertTrue(((User) again.getAdapter().getItem(0)).isFollowing());
        // Tapping the same toggle again must unfollow.
        follow.performClick();
        waitFor(() -> !((User) list.getAdapter().getItem(0)).isFollowing());
        assertFalse(store.following("tal").contains("bob"));
        assertFalse(follow.isChecked());
    }

    @Test
    public void searchesPeopleFromTheRecommendedScreen() throws Exception {
        signIn("tal");
        store.addUser("bob", "secret12", "bob@example.com", "Bob Stone");
        RecommendedPeopleActivity activity = Robolectric.buildActivity(RecommendedPeopleActivity.class).setup().get();
        EditText search = (EditText) activity.findViewById(R.id.RecommendedPeopleSearchEditText);
        search.setText("   ");
        // A blank query must not start a search screen.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // " stone " must find "Bob Stone" despite the spaces and case; "nobody" gives an empty
        // list with the empty-text view shown.
        for (String query : new String[] {" stone ", "nobody"}) {
            search.setText(query);
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            PeopleSearchResultsActivity results = Robolectric.buildActivity(PeopleSearchResultsActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get();
            ListView list = (ListView) results.findViewById(R.id.PeopleSearchResultsListView);
            boolean found = query.contains("stone");
            assertEquals(found ? new HashSet<>(Arrays.asList("bob")) : new HashSet<String>(), listed(list, found ? 1 : 0));
            assertEquals(found ? View.GONE : View.VISIBLE,
                    results.findViewById(R.id.PeopleSearchResultsEmptyTextView).getVisibility());
        }
    }

    @Test
    public void copiesTheInviteLinkAndNoticesThatNothingWasSent() throws Exception {
        signIn("tal");
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class).setup().get();
        activity.findViewById(R.id.InviteViaLinkLayout).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is the server's base URL plus "/invite/" plus the username, and copying it
        // shows a toast.
        assertEquals(server.getBaseUrl() + "/invite/tal", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.invite_clipboard_toast), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.ADNTitleBarRightOvalButton).performClick();
        // Only the link was copied and nothing was sent, so Next asks first; confirming opens
        // recommended people.
        dialogSaying(activity, R.string.find_people_results_verification).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(RecommendedPeopleActivity.class.getName(), started(activity));
    }

    @Test
    public void textAndShareCarryTheInviteLinkAndNextGoesStraightOn() throws Exception {
        signIn("tal");
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class).setup().get();
        String message = activity.getString(R.string.invite_message, server.getBaseUrl() + "/invite/tal");
        activity.findViewById(R.id.InviteViaTextLayout).performClick();
        // With no SMS app installed, the text option shows an error dialog.
        dialogSaying(activity, R.string.invite_dialog_error_sms);

        ResolveInfo sms = new ResolveInfo();
        sms.activityInfo = new ActivityInfo();
        sms.activityInfo.packageName = "org.example.sms";
        sms.activityInfo.name = "Compose";
        // Registers an app for ACTION_VIEW with the SMS type, so the second tap has something to
        // open.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW).setType("vnd.android-dir/mms-sms"), sms);
        activity.findViewById(R.id.InviteViaTextLayout).performClick();
        // The SMS body is invite_message filled in with the link.
        assertEquals(message, shadowOf(activity).getNextStartedActivity().getStringExtra("sms_body"));
        activity.findViewById(R.id.InviteViaSocialLayout).performClick();
        // Sharing starts a chooser whose EXTRA_INTENT carries the same message as EXTRA_TEXT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(message, share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.ADNTitleBarRightOvalButton).performClick();
        // After text and share were used, Next goes straight to recommended people with no prompt.
        assertEquals(RecommendedPeopleActivity.class.getName(), started(activity));
    }
}
