/*
 * Tests of the login flows that start from the welcome screen. logIn clicks through to
 * LoginActivity and submits the typed credentials. next waits for the screen that was started,
 * checks its class and builds it from the same intent. dialog waits for an alert with a given
 * message. The tests then check, against the store, the tokens, the device records, the reset
 * mails and the two-factor codes that each flow leaves behind.
 */
package net.talrolor.adnpassport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.util.Map;

import net.talrolor.adnpassport.manager.AccountPrefs;
import net.talrolor.adnpassport.manager.DirectoryDataManager;
import net.talrolor.passport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 3, 4, 5 and 31: password login, forgotten password, two-factor login, log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends PassportTestCase {

    /**
     * The wait only peeks, so the intent stays queued; getNextStartedActivity then consumes it, so
     * a later call sees the next start. The new activity is built from that same intent, so its
     * extras carry over.
     */
    static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits for an alert dialog with that message and returns it. */
    static AlertDialog dialog(Activity activity, int messageRes) throws Exception {
        // The message is resolved once, outside the lambda. String.valueOf turns a missing message
        // into "null" rather than throwing, so a dialog without a message just keeps the wait
        // going.
        String message = activity.getString(messageRes);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Returns as soon as login is clicked, without waiting for any outcome, so callers choose
     * whether to follow with next or dialog.
     */
    static LoginActivity logIn(String username, String password) throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.WelcomeLoginButton).performClick();
        LoginActivity login = next(welcome, LoginActivity.class);
        type(login, R.id.LoginUsernameEditText, username);
        type(login, R.id.LoginPasswordEditText, password);
        login.findViewById(R.id.LoginButton).performClick();
        return login;
    }

    @Test
    public void passwordLoginSavesTheTokensRegistersTheDeviceAndOpensTheMainScreen() throws Exception {
        store.addUser("tal", "secret12", "tal@example.com", "Tal");
        LoginActivity login = logIn("tal", "secret12");
        next(login, MainActivity.class);

        // The token must belong to the right user on the server, and its value must not appear in
        // the string form of the "passport" preferences map.
        assertEquals("tal", store.tokenOwner(AccountPrefs.getAccessToken()));
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("passport", 0).getAll().toString();
        assertFalse(stored.contains(AccountPrefs.getAccessToken()));
        // The device the server recorded must carry the local device id and a push token equal to
        // the stored registration id, and the directory manager's static instance must be set.
        Map<String, Object> device = store.devices("tal").get(0);
        assertEquals(AccountPrefs.getDeviceId(), device.get("device_id"));
        assertNotNull(AccountPrefs.getGcmRegistrationId());
        assertEquals(AccountPrefs.getGcmRegistrationId(), device.get("push_token"));
        Field manager = DirectoryDataManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        assertNotNull(manager.get(null));
    }

    @Test
    public void anEmailLoginThatNeedsOnboardingOpensProfileEditing() throws Exception {
        store.addUser("tal", "secret12", "tal@example.com", "Tal");
        store.setNeedsOnboarding("tal", true);
        // The email address works as the login name, and the onboarding flag on the account sends
        // the user to profile editing rather than the main screen.
        next(logIn("tal@example.com", "secret12"), EditProfileActivity.class);
    }

    @Test
    public void fieldsThatAreEmptyOnceTrimmedShowTheMissingParamsDialog() throws Exception {
        // The password is only spaces and no user exists, so the missing-params dialog is
        // expected.
        dialog(logIn("tal", "  "), R.string.login_dialog_error_message_missing_params);
    }

    @Test
    public void wrongPasswordOffersForgotWhichMailsAResetLinkAndShowsTheServersMessage() throws Exception {
        store.addUser("tal", "secret12", "tal@example.com", "Tal");
        LoginActivity login = logIn("tal", "wrong");
        AlertDialog failed = dialog(login, R.string.login_dialog_error_message_auth_fail);
        // The auth-failure dialog's positive button opens the forgot-password prompt, which is
        // detected as a dialog object different from the failure dialog.
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != failed);

        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("tal@example.com ");
        // The typed address ends in a space, yet the store records it without one, so the address
        // is trimmed before it is sent.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !store.resetMails().isEmpty());
        assertEquals("[tal@example.com]", store.resetMails().toString());
        waitFor(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("tal@example.com"));
        assertEquals(login.getString(R.string.login_dialog_forgot_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // Opens the prompt again through the static method. An address with no account must end in
        // the generic error dialog.
        LoginActivity.showForgotPassword(login);
        ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("nobody@example.com");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dialog(login, R.string.dialog_generic_error_message);
    }

    @Test
    public void twoFactorLoginAsksAgainAfterAWrongCodeAndLogsInWithTheRightOne() throws Exception {
        store.addUser("tal", "secret12", "tal@example.com", "Tal");
        store.setTwoFactor("tal", true);
        TwoFactorAuthActivity twoFactor = next(logIn("tal", "secret12"), TwoFactorAuthActivity.class);

        type(twoFactor, R.id.TwoFactorAuthEditText, "wrong");
        twoFactor.findViewById(R.id.TwoFactorAuthOvalButton).performClick();
        // A wrong code must show the error dialog and store no access token, while the screen
        // stays open for a second try.
        dialog(twoFactor, R.string.two_factor_error_dialog_message);
        assertFalse(AccountPrefs.hasAccessToken());

        // The right code is taken from the store for the challenge held by this activity.
        type(twoFactor, R.id.TwoFactorAuthEditText, store.twoFactorCode(twoFactor.challenge));
        twoFactor.findViewById(R.id.TwoFactorAuthOvalButton).performClick();
        next(twoFactor, MainActivity.class);
        assertEquals("tal", store.tokenOwner(AccountPrefs.getAccessToken()));
        assertEquals(AccountPrefs.getDeviceId(), store.devices("tal").get(0).get("device_id"));
    }

    @Test
    public void logOutDeletesTheDeviceClearsTheTokensAndReturnsToWelcome() throws Exception {
        store.addUser("tal", "secret12", "tal@example.com", "Tal");
        // After login the user has exactly one registered device, and logging out must remove it.
        next(logIn("tal", "secret12"), MainActivity.class);
        assertEquals(1, store.devices("tal").size());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.SettingsLogOutItem).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent welcome = shadowOf(settings).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        // The welcome intent must carry FLAG_ACTIVITY_CLEAR_TASK, and both the device record and
        // the local token must be gone.
        assertTrue((welcome.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(store.devices("tal").isEmpty());
        assertFalse(AccountPrefs.hasAccessToken());
    }
}
