/*
 * Drives the profile editor, its avatar and cover pickers, and the phone enrolment screen under
 * Robolectric, checking both what the screens show and what reaches the server or AccountPrefs.
 * Each test calls signIn first so the client holds tokens, then builds an activity, acts on its
 * views and uses waitFor so replies from worker threads reach the main looper before any
 * assertion. dialogSaying and started are static so PeopleTest can reuse them to wait for a
 * dialog's message or the next launched screen. pick joins a banner tap to the photo-source dialog
 * and returns the request intent, which the test answers with receiveResult.
 */
package net.talrolor.adnpassport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.maps.PassportUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import net.talrolor.adnpassport.manager.AccountPrefs;
import net.talrolor.adnpassport.view.SideMenu;
import net.talrolor.adnpassport.view.UserBanner;
import net.talrolor.passport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 8-10: the profile (onboarding step 1), avatar and cover, and the phone number (step 2). */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest extends PassportTestCase {

    /** Waits for the showing dialog with that message (a progress dialog may come and go first). */
    static AlertDialog dialogSaying(Activity activity, int messageResId) throws Exception {
        // The message is resolved once, so each poll compares text rather than resource ids; while
        // an earlier dialog is still the latest one, the condition simply stays false and the wait
        // goes on.
        String message = activity.getString(messageResId);
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // String.valueOf keeps a null message from throwing, and isShowing keeps an already
            // dismissed dialog with the same text from matching.
            return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
        });
        // Fetched again after the wait so the caller can press this dialog's buttons.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The class of the next activity the screen starts, waiting for it. */
    static String started(Activity activity) throws Exception {
        // peek leaves the launch queued, so the next line consumes exactly that one; a second call
        // to started then waits for a further launch.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Only the class name is returned, so callers compare it with
        // SomeActivity.class.getName().
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static EditText field(Activity activity, int id) {
        return (EditText) activity.findViewById(id);
    }

    @Test
    public void savesTheProfileThenAsksForAPhoneNumber() throws Exception {
        signIn("tal");
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        View save = activity.findViewById(R.id.EditProfileSaveButton);
        // A name of only spaces must keep Save disabled, just as an empty one would.
        field(activity, R.id.EditProfileNameEditText).setText("   ");
        assertFalse(save.isEnabled());
        // The surrounding spaces must be gone from the stored name, which is later compared with
        // "Tal Rolor".
        field(activity, R.id.EditProfileNameEditText).setText(" Tal Rolor ");
        field(activity, R.id.EditProfileDescriptionEditText).setText("Storm watcher");
        assertTrue(save.isEnabled());

        save.performClick();
        // Opened with no extras the editor runs as onboarding, so a save ends in this verification
        // prompt; by the time it shows, the name and description are already in AccountPrefs.
        AlertDialog prompt = dialogSaying(activity, R.string.edit_profile_verification);
        assertEquals("Tal Rolor", AccountPrefs.getTokenObject().getUser().getName());
        assertEquals("Storm watcher", AccountPrefs.getTokenObject().getUser().getDescription().getText());
        // Confirming the prompt must move on to phone enrolment.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(PhoneEnrollActivity.class.getName(), started(activity));
    }

    @Test
    public void fromSettingsASaveClosesAndWithAVerifiedNumberOnboardingSkipsThePrompt() throws Exception {
        signIn("tal");
        // With extraShowSkip false the editor behaves as opened from settings: a save finishes the
        // screen instead of prompting.
        Intent settings = new Intent().putExtra("extraShowSkip", false);
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class, settings).setup().get();
        field(activity, R.id.EditProfileNameEditText).setText("Tal");
        activity.findViewById(R.id.EditProfileSaveButton).performClick();
        // A method reference serves as the Callable; the save reply has to arrive before the
        // screen finishes.
        waitFor(activity::isFinishing);
        assertEquals("Tal", AccountPrefs.getTokenObject().getUser().getName());

        // Gives the user a verified number on the server before a second, onboarding editor opens.
        store.setVerifiedPhone("tal", "+16502530000", "US");
        EditProfileActivity onboarding = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        // Waits until the screen has filled serviceIds from the server, so the title-bar button is
        // pressed only after that load.
        waitFor(() -> onboarding.serviceIds != null);
        // With a verified number the right title-bar button must go straight to phone enrolment,
        // with no prompt first.
        onboarding.findViewById(R.id.ADNTitleBarRightOvalButton).performClick();
        assertEquals(PhoneEnrollActivity.class.getName(), started(onboarding));
    }

    /** Taps a banner area and picks the camera (0) or the gallery (1); answers the request started. */
    private static Intent pick(EditProfileActivity activity, int areaId, int titleResId, int item) throws Exception {
        activity.findViewById(areaId).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The title tells the avatar picker from the cover picker, so a tap on the wrong area
        // fails here.
        assertEquals(activity.getString(titleResId), shadowOf(picker).getTitle());
        shadowOf(picker).clickOnItem(item);
        // Consuming the recorded request gives the intent that the test later hands back to
        // receiveResult to answer this same request.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void uploadsAGalleryAvatarAndACameraCoverThatTheSideMenuShows() throws Exception {
        signIn("tal");
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        // The menu gets the user before any upload; the later waits expect its banner to show the
        // new avatar and cover without another setUser call.
        SideMenu menu = new SideMenu(activity, null);
        menu.setUser(AccountPrefs.getTokenObject().getUser());
        UserBanner menuBanner = (UserBanner) menu.findViewById(R.id.SideMenuUserBanner);
        // Before any upload the banner must show neither image.
        assertFalse(menuBanner.hasAvatarImage() || menuBanner.hasCoverImage());

        Intent gallery = pick(activity, R.id.EditProfileAvatarLayout, R.string.photo_picker_dialog_title_avatar, 1);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 40×30 PNG is encoded so the app has something it can decode; the stored avatar's
        // width is later compared with this 40.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Opening the picked URI through the content resolver will now yield these PNG bytes.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // Answers the gallery request the way a picker app would: RESULT_OK with the image URI as
        // the data.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor(menuBanner::hasAvatarImage);
        assertEquals(40, AccountPrefs.getTokenObject().getUser().getAvatarImage().getWidth());

        Intent camera = pick(activity, R.id.EditProfileCoverPhotoLayout, R.string.photo_picker_dialog_title_cover, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries a 64×48 bitmap in the "data" extra, and the stored cover's
        // width must come out as 64.
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        waitFor(menuBanner::hasCoverImage);
        assertEquals(64, AccountPrefs.getTokenObject().getUser().getCoverImage().getWidth());
    }

    @Test
    public void aTurnedScreenBringsBackThePickerForTheSamePhoto() throws Exception {
        signIn("tal");
        // The controller is kept so that recreate can rebuild the screen, as a rotation does.
        ActivityController<EditProfileActivity> controller = Robolectric.buildActivity(EditProfileActivity.class).setup();
        controller.get().findViewById(R.id.EditProfileCoverPhotoLayout).performClick();
        // Only the dialog's existence is awaited; the recreate comes next.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // After the recreate the latest dialog must again be the cover picker, so the screen
        // brings back the picker that was open.
        EditProfileActivity activity = controller.recreate().get();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.photo_picker_dialog_title_cover), shadowOf(picker).getTitle());
        shadowOf(picker).clickOnItem(1);
        // Item 1 is the gallery, and the request started from the restored picker must carry
        // request code 2.
        assertEquals(2, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void enrolsAndVerifiesAPhoneNumber() throws Exception {
        signIn("tal");
        PhoneEnrollActivity activity = Robolectric.buildActivity(PhoneEnrollActivity.class).setup().get();
        View addPanel = activity.findViewById(R.id.PhoneEnrollAddNumberLayout);
        View verifyPanel = activity.findViewById(R.id.PhoneEnrollVerifyNumberLayout);
        // The add-number panel appears only after the screen has loaded, so the test waits for it
        // before tapping the country row.
        waitFor(() -> addPanel.getVisibility() == View.VISIBLE);
        addPanel.findViewById(R.id.PhoneEnrollCountryLayout).performClick();
        // The chooser launch is also recorded in the started list, so it is cleared here;
        // otherwise the final started() would return the chooser instead of the next screen.
        Intent choose = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).clearNextStartedActivities();
        // The chooser receives the current country, which defaults to US.
        assertEquals("US", choose.getStringExtra("selectedCountryCode"));
        CountryChooserActivity chooser = Robolectric.buildActivity(CountryChooserActivity.class, choose).setup().get();
        ListView countries = (ListView) chooser.findViewById(R.id.CountryChooserListView);
        int uk = 0;
        // Scans the adapter's items for the country name; if the name were missing, getItem would
        // run past the end and throw.
        while (!"United Kingdom".equals(countries.getAdapter().getItem(uk))) {
            uk++;
        }
        countries.performItemClick(null, uk, uk);
        // Hands the chooser's result code and intent back to the enrolment screen, as the system
        // would after the chooser finishes.
        shadowOf(activity).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("United Kingdom", ((TextView) addPanel.findViewById(R.id.PhoneEnrollCountryValueTextView)).getText().toString());

        EditText number = (EditText) addPanel.findViewById(R.id.PhoneEnrollNumberValueEditText);
        // "12" is too short to be a number, so enrolling must show the invalid-number dialog.
        number.setText("12");
        activity.findViewById(R.id.PhoneEnrollButton).performClick();
        dialogSaying(activity, R.string.phone_enroll_invalid_number_dialog_message);

        EditText code = (EditText) verifyPanel.findViewById(R.id.PhoneEnrollVerificationValueEditText);
        // The first pass also tries a wrong code and "change number"; the second pass leaves the
        // verify panel open for the real code.
        for (int attempt = 0; attempt < 2; attempt++) {
            number.setText("7400 123456");
            activity.findViewById(R.id.PhoneEnrollButton).performClick();
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            // The confirm dialog shows the number in national form: "7400 123456" with United
            // Kingdom selected is shown as "07400 123456".
            assertEquals(activity.getString(R.string.phone_enroll_verify_dialog, "07400 123456"), shadowOf(confirm).getMessage());
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Once the number is confirmed, the verify panel must replace the add panel, which
            // goes fully GONE.
            waitFor(() -> verifyPanel.getVisibility() == View.VISIBLE && addPanel.getVisibility() == View.GONE);
            if (attempt == 0) {
                // A wrong code, then "change number" goes back to an empty number form.
                code.setText("wrong");
                activity.findViewById(R.id.PhoneVerifyButton).performClick();
                dialogSaying(activity, R.string.phone_enroll_invalid_verification_dialog_message)
                        .getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
                // Both the panel switch and the emptied number field must happen before the second
                // pass types again.
                waitFor(() -> addPanel.getVisibility() == View.VISIBLE && number.getText().length() == 0);
            }
        }
        // Uses the code the server generated for this user, so the check passes on the server
        // side.
        code.setText(store.verificationCode("tal"));
        activity.findViewById(R.id.PhoneVerifyButton).performClick();
        // A correct code ends enrolment and opens the find-people screen.
        assertEquals(FindPeopleActivity.class.getName(), started(activity));
    }

    @Test
    public void showsAnExistingNumberWhoseToggleSavesThePermissionOrReverts() throws Exception {
        signIn("tal");
        store.setVerifiedPhone("tal", "+16502530000", "US");
        PhoneEnrollActivity activity = Robolectric.buildActivity(PhoneEnrollActivity.class).setup().get();
        View existing = activity.findViewById(R.id.PhoneEnrollExistingNumberLayout);
        waitFor(() -> existing.getVisibility() == View.VISIBLE);
        // The verified US number is shown in national format.
        assertEquals("(650) 253-0000", ((TextView) existing.findViewById(R.id.PhoneEnrollNumberValueEditText)).getText().toString());
        ToggleButton toggle = (ToggleButton) existing.findViewById(R.id.PhoneEnrollFriendsToggleButton);
        // The toggle starts checked because the server reports the user as findable by phone.
        assertTrue(toggle.isChecked());

        // The first tap turns findability off on the server.
        toggle.performClick();
        waitFor(() -> !store.findableByPhone("tal"));
        // Dropping the client's tokens makes the next request fail.
        PassportUtils.getPassportClient().setTokens(null, null);
        // The second tap tries to turn findability back on; the request fails and the toggle must
        // revert to unchecked.
        toggle.performClick();
        waitFor(() -> !toggle.isChecked());
        // Runs the looper 30 times, about 10 ms apart, asserting each time, so a late change back
        // to checked is caught rather than missed.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse("the revert stays put", toggle.isChecked());
        }
        // The failed request must leave the server state unchanged.
        assertFalse(store.findableByPhone("tal"));
    }
}
