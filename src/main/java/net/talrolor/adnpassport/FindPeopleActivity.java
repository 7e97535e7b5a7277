/*
 * Runs the find-people screen in one of two modes, chosen in onCreate from the intent's action:
 * find-friends, or onboarding for any other action. onCreate also reads the third-party-auth flag,
 * which later decides where the flow goes. onRefresh opens the results screen and passes on the
 * onboarding flag, plus every extra when third-party auth is set. onChanged shows a confirmation
 * prompt whose button runs FindPeopleContinueRunnable. goToNextScreen leads either to the
 * permissions screen or to a fresh main screen.
 */
package net.talrolor.adnpassport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.talrolor.adnpassport.auth.MixpanelInstance;
import net.talrolor.adnpassport.view.ADNTitleBar;
import net.talrolor.adnpassport.view.ActionListener;
import net.talrolor.adnpassport.view.FindPeopleLayout;
import net.talrolor.adnpassport.view.RefreshListener;
import net.talrolor.passport.R;

public class FindPeopleActivity extends BasePassportActivity implements ActionListener, RefreshListener {
    private FindPeopleLayout peopleLayout;
    /**
     * True only when the screen was opened without the find-friends action; onRefresh forwards it
     * to the results screen.
     */
    private boolean onboarding;
    /**
     * Read from the intent in onCreate and false when the extra is absent; it chooses the branch
     * in both goToNextScreen and onRefresh.
     */
    boolean thirdPartyAuth;

    // Continues either with the third-party authorization or with the main screen.
    final void goToNextScreen() {
        if (this.thirdPartyAuth) {
            Intent intent = new Intent(this, AuthorizationPermissionsActivity.class);
            intent.putExtras(getIntent().getExtras());
            // All extras are copied so the permissions screen gets the same request data; 33 is
            // the request code.
            startActivityForResult(intent, 33);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("net.talrolor.adnpassport.MainActivity.extras.fromonboarding", true);
            // NEW_TASK with CLEAR_TASK drops the existing back stack, so pressing back from the
            // main screen does not return to these onboarding screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_people);

        this.peopleLayout = (FindPeopleLayout) findViewById(R.id.FindPeopleLayout);
        this.peopleLayout.setListener(this);

        final ADNTitleBar titleBar = (ADNTitleBar) findViewById(R.id.FindPeopleTitleBar);

        // In find-friends mode the title bar's button is hidden and no listener is set, so only
        // the onboarding mode can continue from the title bar.
        if("net.talrolor.adnpassport.findfriends".equals(getIntent().getAction())) {
            titleBar.setButtonVisibility(View.GONE);
            MixpanelInstance.logScreen("findfriends");
        } else {
            titleBar.setTitleBarListener(this);
            this.onboarding = true;
            MixpanelInstance.logEvent("android-ob-match-page-load", null);
        }

        this.thirdPartyAuth = getIntent().getBooleanExtra("net.talrolor.adnpassport.AuthorizationActivity.extras.thirdpartyauth", false);
    }

    @Override
    public final void onChanged() {
        // The prompt uses the verification text and button string; the next step runs only after
        // it is confirmed, through the runnable.
        showPromptDialog(R.string.find_people_verification, R.string.find_people_results_verification_button, new FindPeopleContinueRunnable(this));
    }

    @Override
    public final void onRefresh() {
        Intent intent = new Intent(this, FindPeopleResultsActivity.class);
        intent.putExtra("net.talrolor.adnpassport.FindPeopleResultsActivity.extras.onboarding", this.onboarding);
        if(this.thirdPartyAuth) {
            // Forwards every original extra, including the third-party flag, so the results screen
            // can continue authorization; its token comes back here to go on to the caller.
            intent.putExtras(getIntent().getExtras());
            startActivityForResult(intent, 33);
            return;
        }
        startActivity(intent);
    }
}
