/*
 * The account settings screen: it inflates its rows, shows the signed-in user in a banner, and
 * routes every row's click through one onClick that compares views by reference. Most rows start
 * an activity, or open AboutContentActivity with a title and a URI. Logout goes through a
 * confirmation dialog, then LogOutClickListener, then logOut. logOut shows a progress dialog,
 * clears local account state, and asks the passport client to delete the device.
 * LogOutRequestCallback then posts WelcomeRedirect to this layout's handler, which closes the
 * dialog and opens the welcome screen. progressDialog and handler are package-visible so that
 * these helper classes can reach them.
 */
package net.talrolor.adnpassport.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.PassportUtils;

import net.talrolor.adnpassport.AboutContentActivity;
import net.talrolor.adnpassport.EditProfileActivity;
import net.talrolor.adnpassport.FindPeopleActivity;
import net.talrolor.adnpassport.InviteActivity;
import net.talrolor.adnpassport.PhoneEnrollActivity;
import net.talrolor.adnpassport.RecommendedPeopleActivity;
import net.talrolor.adnpassport.manager.AccountPrefs;
import net.talrolor.adnpassport.manager.AlertMessageManager;
import net.talrolor.adnpassport.manager.DirectoryDataManager;
import net.talrolor.passport.R;

/**
 * Settings layout.
 */
public class SettingsLayout extends RelativeLayout implements View.OnClickListener {

    private UserBanner userBanner;

    private SettingsItemLayout editProfileItem;
    private SettingsItemLayout onboardingItem;
    private SettingsItemLayout updatePhoneItem;
    private SettingsItemLayout findFriendsItem;
    private SettingsItemLayout recommendedPeopleItem;
    private SettingsItemLayout inviteFriendsItem;
    private SettingsItemLayout logOutItem;
    private SettingsItemLayout aboutItem;
    private SettingsItemLayout acknowledgementsItem;
    private SettingsItemLayout termsItem;
    private SettingsItemLayout privacyItem;

    /**
     * Remains 0 if the package lookup in initViews fails, and is then sent as 0 in the terms and
     * privacy URLs.
     */
    private int versionCode;

    /**
     * Non-null only between logOut and dismissProgressDialog.
     */
    ProgressDialog progressDialog;
    /**
     * Created in initViews on the thread that constructs the view; the logout callback posts its
     * redirect here.
     */
    Handler handler;

    /**
     * Local tokens and manager state are cleared before the network request is made, so the device
     * is signed out locally whatever the request's outcome.
     */
    static void logOut(SettingsLayout layout) {
        layout.progressDialog = new ProgressDialog(layout.getContext());
        layout.progressDialog.setMessage(layout.getContext().getString(R.string.settings_dialog_logging_out));
        // Not cancelable, so the dialog stays up until WelcomeRedirect dismisses it through
        // dismissProgressDialog.
        layout.progressDialog.setCancelable(false);
        layout.progressDialog.setIndeterminate(true);
        layout.progressDialog.show();

        AccountPrefs.clearTokens();
        AlertMessageManager.reset();
        DirectoryDataManager.reset();

        // The device id is read here, after clearTokens has already run.
        PassportUtils.getPassportClient().deleteDevice(AccountPrefs.getDeviceId(), new LogOutRequestCallback(layout));
    }

    /**
     * Must follow logOut, because it dereferences progressDialog without a null check and then
     * clears it.
     */
    static void dismissProgressDialog(SettingsLayout layout) {
        layout.progressDialog.dismiss();
        layout.progressDialog = null;
    }

    /**
     * Both constructors, the XML-inflation one with attrs and the code one, perform the same
     * setup.
     */
    public SettingsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SettingsLayout(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Created before anything else, so it exists before any logout can be started.
        handler = new Handler();

        // Attaching to this view makes the inflated rows children of this layout, which the
        // findViewById calls below rely on.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_settings, this, true);
        setBackgroundColor(getContext().getResources().getColor(R.color.common_background));

        userBanner = (UserBanner)findViewById(R.id.SettingsUserBanner);

        // Requires userBanner to be assigned above, and requires AccountPrefs to hold a token
        // object with a user at construction time.
        updateUser();

        editProfileItem = (SettingsItemLayout)findViewById(R.id.SettingsEditProfileItem);
        editProfileItem.setOnClickListener(this);

        updatePhoneItem = (SettingsItemLayout)findViewById(R.id.SettingsUpdatePhoneNumberItem);
        updatePhoneItem.setOnClickListener(this);

        onboardingItem = (SettingsItemLayout)findViewById(R.id.SettingsOnboardingItem);
        onboardingItem.setOnClickListener(this);
        // Hidden, but still wired, so its branch in onClick stays reachable if the row is ever
        // made visible.
        onboardingItem.setVisibility(GONE);

        findFriendsItem = (SettingsItemLayout)findViewById(R.id.SettingsFindFriendsItem);
        findFriendsItem.setOnClickListener(this);

        recommendedPeopleItem = (SettingsItemLayout)findViewById(R.id.SettingsRecommendedPeopleItem);
        recommendedPeopleItem.setOnClickListener(this);

        inviteFriendsItem = (SettingsItemLayout)findViewById(R.id.SettingsInviteFriendsItem);
        inviteFriendsItem.setOnClickListener(this);

        logOutItem = (SettingsItemLayout)findViewById(R.id.SettingsLogOutItem);
        logOutItem.setOnClickListener(this);

        aboutItem = (SettingsItemLayout)findViewById(R.id.SettingsAboutItem);
        aboutItem.setOnClickListener(this);

        acknowledgementsItem = (SettingsItemLayout)findViewById(R.id.SettingsAcknowledgementsItem);
        acknowledgementsItem.setOnClickListener(this);

        termsItem = (SettingsItemLayout)findViewById(R.id.SettingsTermsItem);
        termsItem.setOnClickListener(this);

        privacyItem = (SettingsItemLayout)findViewById(R.id.SettingsPrivacyItem);
        privacyItem.setOnClickListener(this);

        // Only versionCode depends on this lookup; a failure is logged and the rest of the screen
        // still works.
        try {
            PackageInfo packageInfo = getContext().getPackageManager()
                    .getPackageInfo(getContext().getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            Log.d("ADNPassport_SettingsLayout", ex.getMessage(), ex);
        }
    }

    /**
     * Public so callers can refresh the banner after the stored user changes.
     */
    public final void updateUser() {
        userBanner.setUser(AccountPrefs.getTokenObject().getUser());
    }

    /**
     * The title resource is resolved to a string here, so AboutContentActivity receives plain text
     * in the title extra.
     */
    private void openAboutPage(int titleStringId, String uri) {

        Intent aboutContentIntent = new Intent(getContext(), AboutContentActivity.class);
        aboutContentIntent.putExtra("net.talrolor.adnpassport.AboutContentActivity.extras.title",
                getContext().getString(titleStringId));
        aboutContentIntent.putExtra("net.talrolor.adnpassport.AboutContentActivity.extras.uri", uri);

        getContext().startActivity(aboutContentIntent);
    }

    /**
     * Dispatches by view identity; a view that matches none of the rows does nothing.
     */
    @Override
    public void onClick(View v) {
        final Context context = getContext();

        if (v == editProfileItem) {
            Intent intent = new Intent(context, EditProfileActivity.class);
            // The extra is set to false here, whereas the onboarding row opens the same activity
            // without any extra.
            intent.putExtra("extraShowSkip", false);
            context.startActivity(intent);
        } else if (v == updatePhoneItem) {
            Intent intent = new Intent(context, PhoneEnrollActivity.class);
            // Marks the launch as coming from settings for PhoneEnrollActivity to read.
            intent.putExtra("extraFromSettings", true);
            context.startActivity(intent);
        } else if (v == onboardingItem) {
            context.startActivity(new Intent(context, EditProfileActivity.class));
        } else if (v == logOutItem) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(R.string.settings_logout_dialog_message);
            builder.setTitle(R.string.settings_logout_dialog_title);

            // Only the positive button leads into logOut.
            builder.setNegativeButton(android.R.string.no, new CancelLogOutClickListener(this));
            builder.setPositiveButton(android.R.string.yes, new LogOutClickListener(this));

            builder.create().show();
        } else if (v == aboutItem) {
            openAboutPage(R.string.about_about, "file:///android_asset/About.html");
        } else if (v == acknowledgementsItem) {
            openAboutPage(R.string.about_acknowledgements,
                    "file:///android_asset/Acknowledgements.html");
        } else if (v == termsItem) {
            // The version code is appended as the last query parameter.
            openAboutPage(R.string.about_terms,
                    "https://account.provider.example/legal/terms?adnview=hana_embedded&hana_version=" +
                            versionCode);
        } else if (v == privacyItem) {
            openAboutPage(R.string.about_privacy,
                    "https://account.provider.example/legal/privacy?adnview=hana_embedded&hana_version=" +
                            versionCode);
        } else if (v == findFriendsItem) {
            context.startActivity(new Intent(context, FindPeopleActivity.class));
        } else if (v == recommendedPeopleItem) {
            context.startActivity(new Intent(context, RecommendedPeopleActivity.class));
        } else if (v == inviteFriendsItem) {
            context.startActivity(new Intent(context, InviteActivity.class));
        }
    }
}
