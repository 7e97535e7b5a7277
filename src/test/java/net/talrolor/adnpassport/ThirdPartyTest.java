/*
 * Tests two entry points that other apps use. ThirdPartyAppActionActivity opens the screen for an
 * action named in its intent, asking for login first when there is no token.
 * AuthorizationWelcomeActivity leads through login, two-factor, Facebook or sign-up to
 * AuthorizationPermissionsActivity, which returns an access token for the calling app. Started
 * activities are not launched under Robolectric, so the helpers read each started intent off the
 * starting activity's shadow, build the next activity from it, and deliver results back by hand
 * with back. The request codes checked are 67 for an action's login, 66 for an action's screen and
 * 33 throughout authorization.
 */
package net.talrolor.adnpassport;

import static net.talrolor.adnpassport.BaseAuthorizationActivity.EXTRA_ACCESS_TOKEN;
import static net.talrolor.adnpassport.BaseAuthorizationActivity.EXTRA_THIRD_PARTY_AUTH;
import static net.talrolor.adnpassport.LoginTest.dialog;
import static net.talrolor.adnpassport.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.widget.TextView;

import com.facebook.Session;

import net.talrolor.adnpassport.manager.AccountPrefs;
import net.talrolor.passport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.api.Store;

/** Jobs 36 and 37: actions requested by other apps, and authorizing a third-party app. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyTest extends PassportTestCase {
    /**
     * Extra key under which the pending action travels back in the result of the login and
     * two-factor screens.
     */
    private static final String ACTION = "net.talrolor.adnpassport.ThirdPartyAppActionActivity.extras.action";

    /** Hands a finished screen's result back to the screen that started it for one. */
    private static void back(Activity child, Activity parent) throws Exception {
        // Waits until the child calls finish, then feeds its own intent, result code and result
        // intent to the parent's shadow. receiveResult pairs that intent with the request the
        // parent made and calls the parent's result callback.
        waitFor(child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Base64 of the SHA-1 of the certificate {1, 2} that org.example.other is signed with. */
    private static final String KEY_HASH = "DKYj4oVfLHXIQq0wL+gg5BtNGX0=";

    /** The intent org.example.other sends to have its app authorized; the app is installed and registered. */
    private Intent authorize() {
        // Registers the client in the store with the same bundle id and key hash the request
        // carries, so the server-side record matches the request.
        Store.App app = store.registerApp("other-client", "other-secret", "Other", "otherdev", "Free");
        app.bundleId = "org.example.other";
        app.keyHash = KEY_HASH;
        // Installs org.example.other with a single signature so a package manager lookup of the
        // caller finds it. KEY_HASH is the value both the registered app and the request hold for
        // that signature.
        PackageInfo info = new PackageInfo();
        info.packageName = "org.example.other";
        info.signatures = new Signature[] {new Signature(new byte[] {1, 2})};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // The scope is space-separated; the permissions screen later shows it one entry per line.
        return new Intent().setClassName("net.talrolor.passport", AuthorizationWelcomeActivity.class.getName())
                .putExtra(BaseAuthorizationActivity.EXTRA_CLIENT_ID, "other-client")
                .putExtra(BaseAuthorizationActivity.EXTRA_BUNDLE_ID, "org.example.other")
                .putExtra(BaseAuthorizationActivity.EXTRA_KEY_HASH, KEY_HASH)
                .putExtra(BaseAuthorizationActivity.EXTRA_SCOPE, "basic stream");
    }

    /** The authorization screen, started for a result by the app in the caller package. */
    private AuthorizationWelcomeActivity welcome(String caller) {
        // The calling activity is set on the controller before setup, so it is already in place
        // while the screen is being created.
        ActivityController<AuthorizationWelcomeActivity> controller = Robolectric.buildActivity(AuthorizationWelcomeActivity.class, authorize());
        // Passing a package other than the requested bundle id gives the copycat case tested at
        // the end.
        shadowOf(controller.get()).setCallingActivity(new ComponentName(caller, caller + ".MainActivity"));
        return controller.setup().get();
    }

    /**
     * Opens the login screen that from started with the given request code, types fixed
     * credentials and submits. The returned screen's result still has to be delivered with back.
     */
    private static LoginActivity logIn(Activity from, int requestCode) throws Exception {
        LoginActivity login = open(from, LoginActivity.class, requestCode);
        type(login, R.id.LoginUsernameEditText, "tal");
        type(login, R.id.LoginPasswordEditText, "secret12");
        login.findViewById(R.id.LoginButton).performClick();
        return login;
    }

    /** Checks the next screen started and its request code (-1: none); both started lists move on. */
    private static Intent started(Activity from, Class<?> expected, int requestCode) throws Exception {
        // Activity.startActivity goes through startActivityForResult with code -1, so screens
        // started without a result also appear here, as at the EditProfileActivity step. Popping
        // one entry from both lists keeps the two queues in step for the next call.
        waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null); // the list filled last
        shadowOf(from).getNextStartedActivity();
        IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(expected.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    private static <T extends Activity> T open(Activity from, Class<T> expected, int requestCode) throws Exception {
        // Builds the next screen from the exact intent that was started, so every extra the
        // starting screen added reaches it.
        return Robolectric.buildActivity(expected, started(from, expected, requestCode)).setup().get();
    }

    @Test
    public void anActionLogsInFirstThenOpensItsScreenAndFinishesWhenThatReturns() throws Exception {
        store.addUser("tal", "secret12", "tal@example.com", "Tal");
        // The package extra must be passed on to the screen the action opens.
        Intent request = new Intent("net.talrolor.adnpassport.findfriends").putExtra("package", "org.example.other");
        ThirdPartyAppActionActivity action = Robolectric.buildActivity(ThirdPartyAppActionActivity.class, request).setup().get();
        // With no token stored, the action first asks for login with request code 67.
        LoginActivity login = logIn(action, 67);
        back(login, action);
        assertEquals("tal", store.tokenOwner(AccountPrefs.getAccessToken()));

        // Once login returns, the action opens its screen with 66. Opened this way, that screen
        // hides its right title-bar button.
        FindPeopleActivity findPeople = open(action, FindPeopleActivity.class, 66);
        assertEquals("org.example.other", findPeople.getIntent().getStringExtra("package"));
        assertEquals(View.GONE, findPeople.findViewById(R.id.ADNTitleBarRightOvalButton).getVisibility());
        // The action screen stays open until the screen it opened returns, and then finishes
        // itself.
        assertFalse(action.isFinishing());
        findPeople.finish();
        back(findPeople, action);
        assertTrue(action.isFinishing());
    }

    @Test
    public void withATokenEachActionOpensAtOnceAndAnUnknownOneFinishes() throws Exception {
        // signIn provides a token, so each known action goes straight to its screen with 66 and no
        // login step.
        signIn("tal");
        String[] actions = {"findfriends", "recommendedusers", "invite"};
        Class<?>[] screens = {FindPeopleActivity.class, RecommendedPeopleActivity.class, InviteActivity.class};
        // actions and screens are parallel: actions[i] must open screens[i].
        for (int i = 0; i < actions.length; i++) {
            Intent request = new Intent("net.talrolor.adnpassport." + actions[i]);
            started(Robolectric.buildActivity(ThirdPartyAppActionActivity.class, request).setup().get(), screens[i], 66);
        }
        Intent unknown = new Intent("net.talrolor.adnpassport.other");
        // An unrecognised action starts nothing and finishes at once.
        assertTrue(Robolectric.buildActivity(ThirdPartyAppActionActivity.class, unknown).setup().get().isFinishing());
    }

    @Test
    public void authorizationShowsTheAppLogsInAsksForThePermissionsAndReturnsATokenForTheCaller() throws Exception {
        store.addUser("tal", "secret12", "tal@example.com", "Tal");
        AuthorizationWelcomeActivity welcome = welcome("org.example.other");
        TextView name = welcome.findViewById(R.id.AuthorizationAppNameTextView);
        // The app's name arrives asynchronously from the record registered in authorize. The
        // developer name is shown with a "by " prefix.
        waitFor(() -> "Other".equals(name.getText().toString()));
        assertEquals("by otherdev", ((TextView) welcome.findViewById(R.id.AuthorizationAppDeveloperTextView)).getText().toString());

        welcome.findViewById(R.id.AuthorizationWelcomeLoginButton).performClick();
        // The welcome screen asks for login with 33. Login itself then starts the permissions
        // screen with the same code, which is why permissions is opened from login.
        LoginActivity login = logIn(welcome, 33);
        AuthorizationPermissionsActivity permissions = open(login, AuthorizationPermissionsActivity.class, 33);
        waitFor(() -> permissions.findViewById(R.id.AuthorizationPermissionsLayout).getVisibility() == View.VISIBLE);
        // The two scope entries from the request, "basic" and "stream", are shown on separate
        // lines.
        assertEquals("basic\nstream", ((TextView) permissions.findViewById(R.id.AuthorizationPermissionsTextView)).getText().toString());
        permissions.findViewById(R.id.AuthorizationPermissionsAllowButton).performClick();
        // The result travels back one screen at a time, permissions to login to welcome. Welcome
        // then finishes with RESULT_OK and the token.
        back(permissions, login);
        back(login, welcome);

        assertTrue(welcome.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(welcome).getResultCode());
        String token = shadowOf(welcome).getResultIntent().getStringExtra(EXTRA_ACCESS_TOKEN);
        assertEquals("tal", store.tokenOwner(token));
        // The token belongs to the user but is issued for the third-party client, not for this
        // app.
        assertEquals("other-client", store.tokenClient(token));

        // Allowed once, the app gets its next token without asking.
        Intent again = new Intent(permissions.getIntent());
        AuthorizationPermissionsActivity allowed = Robolectric.buildActivity(AuthorizationPermissionsActivity.class, again).setup().get();
        // No button is pressed; the screen finishing on its own shows the earlier approval was
        // kept.
        waitFor(allowed::isFinishing);
        assertEquals("other-client", store.tokenClient(shadowOf(allowed).getResultIntent().getStringExtra(EXTRA_ACCESS_TOKEN)));
    }

    /**
     * Logs in from the given screen, opens the two-factor screen that login started with the same
     * request code, and submits the store's code for its challenge.
     */
    private TwoFactorAuthActivity twoFactor(Activity from, int requestCode) throws Exception {
        LoginActivity login = logIn(from, requestCode);
        TwoFactorAuthActivity twoFactor = open(login, TwoFactorAuthActivity.class, requestCode);
        type(twoFactor, R.id.TwoFactorAuthEditText, store.twoFactorCode(twoFactor.challenge));
        twoFactor.findViewById(R.id.TwoFactorAuthOvalButton).performClick();
        return twoFactor;
    }

    @Test
    public void twoFactorAndFacebookSignInCarryTheRequestOn() throws Exception {
        store.addUser("tal", "secret12", "tal@example.com", "Tal");
        store.setTwoFactor("tal", true);
        ThirdPartyAppActionActivity action = Robolectric.buildActivity(ThirdPartyAppActionActivity.class,
                new Intent("net.talrolor.adnpassport.invite")).setup().get();
        // The pending invite action is handed back in the two-factor result under ACTION, so it
        // survives the extra step.
        TwoFactorAuthActivity twoFactor = twoFactor(action, 67);
        waitFor(twoFactor::isFinishing);
        assertEquals("net.talrolor.adnpassport.invite", shadowOf(twoFactor).getResultIntent().getStringExtra(ACTION));

        AuthorizationWelcomeActivity welcome = welcome("org.example.other");
        welcome.findViewById(R.id.AuthorizationWelcomeLoginButton).performClick();
        // For an authorization, passing two-factor starts the permissions screen directly from the
        // two-factor screen, with 33.
        started(twoFactor(welcome, 33), AuthorizationPermissionsActivity.class, 33);

        // With two-factor off and a Facebook profile linked, the welcome screen itself starts
        // permissions and no login screen appears.
        store.setTwoFactor("tal", false);
        store.linkSignInProfile("fb-tal", "tal");
        Session.setActiveSession(new Session("fb-tal"));
        // A fresh welcome screen is used so the previous one's started lists do not interfere.
        welcome = welcome("org.example.other");
        welcome.findViewById(R.id.AuthorizationWelcomeFacebookButton).performClick();
        started(welcome, AuthorizationPermissionsActivity.class, 33);
    }

    @Test
    public void signUpAndFindPeopleCarryTheAuthorizationToThePermissions() throws Exception {
        AuthorizationWelcomeActivity welcome = welcome("org.example.other");
        welcome.findViewById(R.id.AuthorizationWelcomeSignUpButton).performClick();
        // Sign-up is requested with 33, like login in the authorization flow.
        CreateAccountActivity form = open(welcome, CreateAccountActivity.class, 33);
        type(form, R.id.CreateAccountEmailEditText, "noa@example.com");
        type(form, R.id.CreateAccountUsernameEditText, "noa");
        type(form, R.id.CreateAccountPasswordEditText, "secret12");
        form.findViewById(R.id.CreateAccountButton).performClick();
        // The profile screen is started without a request code (-1) but with
        // FLAG_ACTIVITY_FORWARD_RESULT, so its result goes to whoever started the form, and the
        // form finishes.
        EditProfileActivity profile = open(form, EditProfileActivity.class, -1);
        assertTrue((profile.getIntent().getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        assertTrue(form.isFinishing());

        // The onboarding step is reproduced by copying the profile screen's intent, which carries
        // the authorization extras, and pointing it at FindPeopleActivity.
        Intent onboarding = new Intent(profile.getIntent()).setClass(profile, FindPeopleActivity.class);
        FindPeopleActivity findPeople = Robolectric.buildActivity(FindPeopleActivity.class, onboarding).setup().get();
        findPeople.findViewById(R.id.FindPeopleContactsButton).performClick();
        // The contacts button opens the results with 33, and the right title-bar button there
        // opens permissions with 33.
        FindPeopleResultsActivity results = open(findPeople, FindPeopleResultsActivity.class, 33);
        results.findViewById(R.id.ADNTitleBarRightOvalButton).performClick();
        AuthorizationPermissionsActivity permissions = open(results, AuthorizationPermissionsActivity.class, 33);
        // challenge is set once the permissions screen has loaded its request, and Allow is only
        // pressed after that.
        waitFor(() -> permissions.challenge != null);
        permissions.findViewById(R.id.AuthorizationPermissionsAllowButton).performClick();
        // The result passes back through results to the find-people screen, which then finishes
        // holding a token for the newly created account.
        back(permissions, results);
        back(results, findPeople);
        assertTrue(findPeople.isFinishing());
        assertEquals("noa", store.tokenOwner(shadowOf(findPeople).getResultIntent().getStringExtra(EXTRA_ACCESS_TOKEN)));
    }

    @Test
    public void anAppCopyingAnothersRequestOrARefusedExchangeShowsAnErrorAndReturnsNoToken() throws Exception {
        // The calling package differs from the bundle id in the request, so the screen shows
        // "Unknown app". Confirming that dialog finishes the screen.
        AuthorizationWelcomeActivity welcome = welcome("org.example.copycat");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Unknown app", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(welcome::isFinishing);
        // RESULT_CANCELED is also what Android reports when an activity never sets a result, so
        // this also holds if no result was set.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(welcome).getResultCode());

        signIn("tal");
        // Revoking the signed-in token makes the token exchange fail on the permissions screen.
        store.revoke(AccountPrefs.getAccessToken());
        // EXTRA_THIRD_PARTY_AUTH lets the permissions screen be opened directly, without the
        // welcome and login steps.
        Intent request = authorize().putExtra(EXTRA_THIRD_PARTY_AUTH, true);
        AuthorizationPermissionsActivity permissions = Robolectric.buildActivity(AuthorizationPermissionsActivity.class, request).setup().get();
        dialog(permissions, R.string.dialog_generic_error_message);
        permissions.onBackPressed();
        assertTrue(permissions.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(permissions).getResultCode());
        // No result intent is set, so the caller receives no token at all.
        assertNull(shadowOf(permissions).getResultIntent());
    }
}
