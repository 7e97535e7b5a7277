/*
 * Shows a list of recommended people with a banner on top. During onboarding it also takes the
 * stored user, asks the server for the current user, and adds a green Next button whose clicks go
 * to CountCheckListener. Every create starts a FindPeopleLoadTask to fill the list. When the
 * screen is destroyed, the number of people in the layout is sent to analytics. goToNextScreen
 * leads either to third-party authorization or to a fresh main screen.
 */
package net.talrolor.adnpassport;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.alwaysallthetime.adnlib.data.User;

import net.talrolor.adnpassport.auth.MixpanelInstance;
import net.talrolor.adnpassport.manager.AccountPrefs;
import net.talrolor.adnpassport.view.ADNTitleBar;
import net.talrolor.adnpassport.view.ButtonStyle;
import net.talrolor.adnpassport.view.OnboardingBanner;
import net.talrolor.adnpassport.view.RecommendedPeopleLayout;
import net.talrolor.passport.R;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPeopleResultsActivity extends BasePassportActivity {
    /**
     * Set only during onboarding, first from the stored token object; it stays null otherwise.
     */
    User user;
    RecommendedPeopleLayout recommendedLayout;

    // Continues either with the third-party authorization or with the main screen.
    final void goToNextScreen() {
        // Unlike FindPeopleActivity, the third-party flag is read from the intent on each call
        // instead of being kept in a field.
        if (getIntent().getBooleanExtra("net.talrolor.adnpassport.AuthorizationActivity.extras.thirdpartyauth", false)) {
            Intent intent = new Intent(this, AuthorizationPermissionsActivity.class);
            intent.putExtras(getIntent().getExtras());
            startActivityForResult(intent, 33);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("net.talrolor.adnpassport.MainActivity.extras.fromonboarding", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_people_results);

        this.recommendedLayout = (RecommendedPeopleLayout) findViewById(R.id.FindPeopleRecommendedPeopleLayout);
        // The banner is inflated without a parent and handed to the layout, which decides where it
        // is placed.
        OnboardingBanner onboardingBanner = (OnboardingBanner) getLayoutInflater().inflate(R.layout.layout_find_people_banner, null, false);
        this.recommendedLayout.setBanner(onboardingBanner);

        boolean onboarding = getIntent().getBooleanExtra("net.talrolor.adnpassport.FindPeopleResultsActivity.extras.onboarding", false);
        if(onboarding) {
            // The stored user is available at once, while fetchCurrentUser asks the server for the
            // current one and UserCallback gets the reply.
            this.user = AccountPrefs.getTokenObject().getUser();
            com.google.android.gms.maps.PassportUtils.getPassportClient().fetchCurrentUser(new UserCallback(this));
            ADNTitleBar titleBar = (ADNTitleBar) findViewById(R.id.FindPeopleTitleBar);
            titleBar.setButtonVisibility(View.VISIBLE);
            titleBar.setButtonColor(ButtonStyle.GREEN);
            titleBar.setButtonText(getString(R.string.onboarding_next_button));
            titleBar.setTitleBarListener(new CountCheckListener(this));
        }

        // Runs on every create, in onboarding mode or not.
        new FindPeopleLoadTask(this).execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The count is read after super.onDestroy. For example, 3 people give
        // "android-ff-found-friends" with onboarding and count 3, while 0 people give
        // "android-ff-no-friends" with only the onboarding property.
        try {
            int userCount = this.recommendedLayout.getUserCount();
            String eventType = userCount > 0 ? "android-ff-found-friends" : "android-ff-no-friends";
            boolean onboarding = getIntent().getBooleanExtra("net.talrolor.adnpassport.FindPeopleResultsActivity.extras.onboarding", false);
            JSONObject properties = new JSONObject();
            properties.put("onboarding", onboarding);
            if(userCount > 0) {
                properties.put("count", userCount);
            }
            MixpanelInstance.logEvent(eventType, properties);
        } catch (JSONException e) {
            Log.d("ADNPassport_FindPeopleResultsActivity", e.getMessage(), e);
        }

    }
}
