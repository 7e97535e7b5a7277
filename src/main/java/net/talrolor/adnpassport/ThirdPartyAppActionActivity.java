/*
 * Entry point for actions from other apps. With a saved access token it opens the screen that
 * matches the action; without one it opens login first. A successful login hands the action back
 * and launchAction runs again with it, while a failed login or the action screen's return closes
 * this activity. Pending Mixpanel events are flushed when the activity is destroyed.
 */
package net.talrolor.adnpassport;

import android.content.Intent;
import android.os.Bundle;

import net.talrolor.adnpassport.auth.MixpanelInstance;
import net.talrolor.adnpassport.manager.AccountPrefs;

public class ThirdPartyAppActionActivity extends BasePassportActivity {

	/**
	 * Both request codes are handled in onActivityResult, which finishes this activity except
	 * after a successful login.
	 */
	private static final int REQUEST_LAUNCH_ACTION = 66;
	private static final int REQUEST_LOGIN = 67;
	private static final String EXTRA_ACTION = "net.talrolor.adnpassport.ThirdPartyAppActionActivity.extras.action";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		launchAction(getIntent().getAction());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MixpanelInstance.getMixpanel().flush();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode == REQUEST_LOGIN) {
			if(resultCode == RESULT_OK) {
				// A RESULT_OK from login is expected to carry the intent with EXTRA_ACTION, which
				// is the form TwoFactorAuthActivity.continueAfterLogin returns.
				launchAction(data.getStringExtra(EXTRA_ACTION));
			} else {
				finish();
			}
		} else if(requestCode == REQUEST_LAUNCH_ACTION) {
			finish();
		}
	}
	
	private void launchAction(String action) {
		Intent intent;
		int requestCode;
		
		// Without a token the action is not checked here; it travels to login and is checked on
		// the retry.
		if(AccountPrefs.hasAccessToken()) {
			requestCode = REQUEST_LAUNCH_ACTION;
			if("net.talrolor.adnpassport.findfriends".equals(action)) {
				intent = new Intent(this, FindPeopleActivity.class);
			} else if("net.talrolor.adnpassport.recommendedusers".equals(action)) {
				intent = new Intent(this, RecommendedPeopleActivity.class);
			} else if("net.talrolor.adnpassport.invite".equals(action)) {
				intent = new Intent(this, InviteActivity.class);
			} else {
				// An unknown action has nothing to open.
				finish();
				return;
			}
		} else {
			requestCode = REQUEST_LOGIN;
			intent = new Intent(this, LoginActivity.class);
		}
		// The action is set on the intent and also stored under EXTRA_ACTION. Target screens can
		// then read it, and the login flow can return it.
		intent.setAction(action);
		// Forwards the caller's extras, if any.
		intent.putExtras(getIntent());
		intent.putExtra(EXTRA_ACTION, action);
		// The no-animation flag and zero transitions keep this pass-through screen from showing
		// any visible transition.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivityForResult(intent, requestCode);
		overridePendingTransition(0, 0);	//no transitions
	}
}
