/*
 * Tests account creation and Facebook sign-in, both started from WelcomeActivity, against the
 * shared store. Each test seeds the store, and for Facebook sets the active Session before the
 * welcome button is clicked. It then follows the screens started, using the next, type and dialog
 * helpers from LoginTest. Each test checks both the screen reached and what the store recorded:
 * the token's owner, logged events, devices or linked sign-in profiles.
 */
package net.talrolor.adnpassport;

import static net.talrolor.adnpassport.LoginTest.dialog;
import static net.talrolor.adnpassport.LoginTest.next;
import static net.talrolor.adnpassport.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.facebook.Session;

import net.talrolor.adnpassport.manager.AccountPrefs;
import net.talrolor.passport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6 and 7: com.facebook sign-in and sign-up. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends PassportTestCase {

    /**
     * Builds a fresh welcome screen and clicks one of its buttons. Callers pass the result to next
     * to pick up the screen that click started.
     */
    private WelcomeActivity welcome(int button) {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(button).performClick();
        return welcome;
    }

    /**
     * Fills only username and password before submitting. Name and email are left to the caller,
     * so a test can leave them empty or prefilled.
     */
    private void signUp(CreateAccountActivity form, String username, String password) {
        type(form, R.id.CreateAccountUsernameEditText, username);
        type(form, R.id.CreateAccountPasswordEditText, password);
        form.findViewById(R.id.CreateAccountButton).performClick();
    }

    @Test
    public void signUpMakesTheAccountLogsItAndStartsOnboarding() throws Exception {
        CreateAccountActivity form = next(welcome(R.id.WelcomeSignUpButton), CreateAccountActivity.class);
        type(form, R.id.CreateAccountNameEditText, "Noa");
        type(form, R.id.CreateAccountEmailEditText, "noa@example.com");
        signUp(form, "noa", "secret12");

        EditProfileActivity profile = next(form, EditProfileActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK means the profile screen starts a new task, so Back cannot
        // return to the finished sign-up form.
        assertTrue((profile.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The token saved locally after sign-up must map back, in the store, to the new username.
        assertEquals("noa", store.tokenOwner(AccountPrefs.getAccessToken()));
        // The sign-up event is recorded asynchronously, so the test waits until at least one event
        // exists before reading the first.
        waitFor(() -> !store.loggedEvents("noa").isEmpty());
        assertEquals("android-signup", store.loggedEvents("noa").get(0).get("event"));
    }

    @Test
    public void signUpNeedsTheFieldsThenShowsTheServersMessage() throws Exception {
        store.addUser("tal", "secret12", "tal@example.com", "Tal");
        CreateAccountActivity form = next(welcome(R.id.WelcomeSignUpButton), CreateAccountActivity.class);
        type(form, R.id.CreateAccountEmailEditText, "tal2@example.com");
        // The name field is left empty and the password is a single space, so the form must report
        // missing fields with its own dialog.
        signUp(form, "tal", " ");
        dialog(form, R.string.create_account_error_missing_params);

        // The username was added to the store above, so this attempt is refused. The test waits
        // for the server's message in the latest alert dialog, and no token may be saved.
        signUp(form, "tal", "secret12");
        waitFor(() -> "That username is taken".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertFalse(AccountPrefs.hasAccessToken());
    }

    @Test
    public void facebookSignInOfALinkedAccountLogsIn() throws Exception {
        store.addUser("tal", "secret12", "tal@example.com", "Tal");
        store.linkSignInProfile("fb-tal", "tal");
        // The active session carries the sign-in profile id that was just linked to the existing
        // user.
        Session.setActiveSession(new Session("fb-tal"));

        next(welcome(R.id.WelcomeFacebookButton), MainActivity.class);
        assertEquals("tal", store.tokenOwner(AccountPrefs.getAccessToken()));
        // Logging in registers this install's device under the user, and the first device recorded
        // must carry the locally stored device id.
        assertEquals(AccountPrefs.getDeviceId(), store.devices("tal").get(0).get("device_id"));
    }

    @Test
    public void facebookSignInWithoutAnAccountSignsUpPrefilledAndLinksIt() throws Exception {
        // A sign-in profile exists with no account linked, so the Facebook button must lead to the
        // sign-up form filled from the profile's email and name.
        store.addSignInProfile("fb-noa", "noa@example.com", "Noa", "noa");
        Session.setActiveSession(new Session("fb-noa"));

        CreateAccountActivity form = next(welcome(R.id.WelcomeFacebookButton), CreateAccountActivity.class);
        assertEquals("noa@example.com", ((TextView) form.findViewById(R.id.CreateAccountEmailEditText)).getText().toString());
        assertEquals("Noa", ((TextView) form.findViewById(R.id.CreateAccountNameEditText)).getText().toString());
        // The link is not made when the form opens; it must appear only once sign-up succeeds, as
        // checked after the profile screen opens.
        assertNull(store.linkedUsername("fb-noa"));
        signUp(form, "noa", "secret12");

        next(form, EditProfileActivity.class);
        assertEquals("noa", store.linkedUsername("fb-noa"));
    }

    @Test
    public void facebookSignInWithTwoFactorAsksForTheCode() throws Exception {
        store.addUser("tal", "secret12", "tal@example.com", "Tal");
        store.setTwoFactor("tal", true);
        store.linkSignInProfile("fb-tal", "tal");
        Session.setActiveSession(new Session("fb-tal"));

        TwoFactorAuthActivity twoFactor = next(welcome(R.id.WelcomeFacebookButton), TwoFactorAuthActivity.class);
        // The code is read from the store for the challenge the screen holds, as a user would read
        // it from their second factor.
        type(twoFactor, R.id.TwoFactorAuthEditText, store.twoFactorCode(twoFactor.challenge));
        twoFactor.findViewById(R.id.TwoFactorAuthOvalButton).performClick();
        next(twoFactor, MainActivity.class);
    }

    @Test
    public void facebookSignInWithAnUnknownTokenReopensLoginWithTheServersMessage() throws Exception {
        Session.setActiveSession(new Session("fb-unknown"));
        // A token the store does not know sends the user back to LoginActivity, with the server's
        // message shown as a toast.
        next(welcome(R.id.WelcomeFacebookButton), LoginActivity.class);
        waitFor(() -> "Unknown sign-in token".equals(ShadowToast.getTextOfLatestToast()));
    }
}
