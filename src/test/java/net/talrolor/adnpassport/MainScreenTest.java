/*
 * Tests of the main screen's side menu, the settings items and the web pages for the about and
 * legal items. openMain goes through LaunchActivity so that MainActivity receives the intent the
 * launcher would send. pick clicks a side-menu entry and then calls settle, which advances the
 * looper while drawing frames so the drawer's animation finishes. Assertions read the fragment in
 * the content frame, the title bar and the intents that were started.
 */
package net.talrolor.adnpassport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import net.talrolor.adnpassport.manager.AccountPrefs;
import net.talrolor.adnpassport.view.fragment.AlertsInboxTabbedFragment;
import net.talrolor.adnpassport.view.fragment.DirectoryFragment;
import net.talrolor.adnpassport.view.fragment.FindPeopleFragment;
import net.talrolor.adnpassport.view.fragment.InviteFragment;
import net.talrolor.adnpassport.view.fragment.SettingsFragment;
import net.talrolor.passport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Jobs 15, 30 and 32: the main screen's side menu, the settings items, and the about and legal pages.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends PassportTestCase {

    /** Signs in and opens the main screen the way the launcher's start does. */
    private MainActivity openMain() throws Exception {
        signIn("tal");
        // The launcher's started intent is passed on unchanged, so any extras it adds reach
        // MainActivity.
        Intent next = shadowOf(Robolectric.buildActivity(LaunchActivity.class).setup().get()).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Picks the side menu entry at position and lets the drawer settle. */
    private static void pick(MainActivity main, int position) {
        ListView list = (ListView) main.findViewById(R.id.SideMenuListView);
        // performItemClick needs a row view, so one is made by the adapter with no view to
        // recycle, in case the row is not attached.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle(main);
    }

    /** The drawer only moves when frames are drawn. */
    private static void settle(MainActivity main) {
        // Twenty rounds of 50 ms give the looper one second of time, with a frame drawn into a
        // bare Canvas after each round.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            main.getWindow().getDecorView().draw(new Canvas());
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void sideMenuEntriesShowTheirPagesUnderTheBannerOfTheStoredUser() throws Exception {
        MainActivity main = openMain();
        // Waiting for the device to register first lets the sign-in work settle before the banner
        // is read.
        waitFor(() -> !store.devices("tal").isEmpty());
        assertEquals("@tal", text(main.findViewById(R.id.MainSideMenu), R.id.EditProfileUsernameTextView));

        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.MainDrawerLayout);
        View sideMenu = main.findViewById(R.id.MainSideMenu);
        // The title bar's menu button opens the drawer; picking an entry closes it.
        main.findViewById(R.id.ADNTitleBarMenuButtonLayout).performClick();
        settle(main);
        assertTrue(drawer.isDrawerOpen(sideMenu));

        Class<?>[] pages = {AlertsInboxTabbedFragment.class, DirectoryFragment.class, FindPeopleFragment.class,
                InviteFragment.class, SettingsFragment.class};
        int[] titles = {R.string.alerts_inbox_title, R.string.directory_title, R.string.find_people_title,
                R.string.invite_title, R.string.settings_title};
        // The pages are walked from last to first, so the inbox page is left showing at the end.
        // It is the only page with the right-hand image visible, which the click after the loop
        // needs.
        for (int i = pages.length - 1; i >= 0; i--) {
            pick(main, i);
            assertEquals(pages[i], main.getSupportFragmentManager().findFragmentById(R.id.MainContentFrame).getClass());
            assertEquals(main.getString(titles[i]), text(main.findViewById(R.id.MainTitleBar), R.id.ADNTitleBarTextView));
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, main.findViewById(R.id.ADNTitleBarRightImageView).getVisibility());
            assertFalse(drawer.isDrawerOpen(sideMenu));
        }

        main.findViewById(R.id.ADNTitleBarRightImageView).performClick();
        assertEquals(MyAlertChannelsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // After signing in as another user, the cover broadcast must refresh the side-menu banner
        // with the new username once the looper has run.
        signIn("dana");
        main.sendBroadcast(new Intent("net.talrolor.adnpassport.EditProfileActivity.intent.cover"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("@dana", text(main.findViewById(R.id.MainSideMenu), R.id.EditProfileUsernameTextView));
    }

    @Test
    public void everySettingsItemOpensItsScreen() throws Exception {
        MainActivity main = openMain();
        pick(main, 4);
        // The onboarding item must be hidden for a user who is already signed in.
        assertEquals(View.GONE, main.findViewById(R.id.SettingsOnboardingItem).getVisibility());
        int[] items = {R.id.SettingsEditProfileItem, R.id.SettingsUpdatePhoneNumberItem, R.id.SettingsFindFriendsItem,
                R.id.SettingsRecommendedPeopleItem, R.id.SettingsInviteFriendsItem};
        Class<?>[] screens = {EditProfileActivity.class, PhoneEnrollActivity.class, FindPeopleActivity.class,
                RecommendedPeopleActivity.class, InviteActivity.class};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Each target screen is also built from its intent, so an item whose screen fails to
            // start fails the test.
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup();
        }

        main.findViewById(R.id.SettingsLogOutItem).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.settings_logout_dialog_title), shadowOf(dialog).getTitle().toString());
        // Cancelling the log-out dialog must close it and keep the access token.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(AccountPrefs.hasAccessToken());
    }

    @Test
    public void aboutAndLegalPagesOpenInAWebViewUnderTheirTitles() throws Exception {
        MainActivity main = openMain();
        pick(main, 4);
        int[] items = {R.id.SettingsAboutItem, R.id.SettingsAcknowledgementsItem, R.id.SettingsTermsItem, R.id.SettingsPrivacyItem};
        int[] titles = {R.string.about_about, R.string.about_acknowledgements, R.string.about_terms, R.string.about_privacy};
        String[] uris = {"file:///android_asset/About.html", "file:///android_asset/Acknowledgements.html",
                "https://account.provider.example/legal/terms?adnview=hana_embedded&hana_version=1",
                "https://account.provider.example/legal/privacy?adnview=hana_embedded&hana_version=1"};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            Activity page = Robolectric.buildActivity(AboutContentActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            assertEquals(main.getString(titles[i]), page.getTitle().toString());
            WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(uris[i], shadowOf(web).getLastLoadedUrl());
            // Only the first two URIs point into the app's assets. Opening the file proves it
            // exists, because open throws when the asset is missing.
            if (i < 2) {
                page.getAssets().open(uris[i].substring("file:///android_asset/".length())).close();
            }
        }
    }

    @Test
    public void settingsScreenHasItsTitleAndGoesUpToTheMainScreen() throws Exception {
        signIn("tal");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(settings.getString(R.string.settings_title), settings.getActionBar().getTitle().toString());
        assertEquals("@tal", text(settings.findViewById(R.id.SettingsUserBanner), R.id.EditProfileUsernameTextView));
        // Up is the platform's: the action bar shows it and it leads to the manifest's parent.
        assertTrue(shadowOf(settings).clickMenuItem(android.R.id.home));
        // The parent intent must lead to the main screen.
        assertEquals(MainActivity.class.getName(), settings.getParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void directoryPageReopensOnTheLastSelectedTab() throws Exception {
        MainActivity main = openMain();
        pick(main, 1);
        ((ViewPager) main.findViewById(R.id.DirectoryViewPager)).setCurrentItem(2);
        pick(main, 2);
        pick(main, 1);
        assertEquals(2, ((ViewPager) main.findViewById(R.id.DirectoryViewPager)).getCurrentItem());
    }
}
