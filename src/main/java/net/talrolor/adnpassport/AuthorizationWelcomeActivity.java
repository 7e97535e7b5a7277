package net.talrolor.adnpassport;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;

import net.talrolor.adnpassport.auth.AppUtils;
import net.talrolor.adnpassport.view.OvalButton;
import net.talrolor.passport.R;

/**
 * Entry of a third-party authorization: another app starts it for a result with its client id,
 * bundle id, suffix, key hash and scope. It shows that app and lets the user log in, sign up or
 * sign in with com.facebook; each path ends in AuthorizationPermissionsActivity, whose result comes
 * back here and goes on to the calling app.
 */
public class AuthorizationWelcomeActivity extends BaseAuthorizationActivity implements View.OnClickListener {

	private UiLifecycleHelper facebookHelper;
	private Session.StatusCallback sessionCallback = new SessionStatusCallback(this);
	private OvalButton loginButton;
	private OvalButton signUpButton;
	private OvalButton facebookButton;
	/**
	 * Set only by the com.facebook button, so a session restored on create does not log in.
	 */
	private boolean facebookLoginPending;

	static void onSessionStatusChanged(AuthorizationWelcomeActivity activity, Session session, SessionState state, Exception exception) {
		if(state.isOpened() && activity.facebookLoginPending) {
			activity.facebookLoginPending = false;
			AppUtils.loginWithFacebook(activity, activity.handler, activity.getIntent().getExtras(), 33);
		} else if(state.isClosed()) {
			AppUtils.dismissProgress();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every step started from here carries the flag along with the caller's extras.
		getIntent().putExtra(EXTRA_THIRD_PARTY_AUTH, true);
		setAuthorizationLayout(R.layout.activity_authorization_welcome);

		loginButton = (OvalButton) findViewById(R.id.AuthorizationWelcomeLoginButton);
		loginButton.setOnClickListener(this);
		signUpButton = (OvalButton) findViewById(R.id.AuthorizationWelcomeSignUpButton);
		signUpButton.setOnClickListener(this);
		facebookButton = (OvalButton) findViewById(R.id.AuthorizationWelcomeFacebookButton);
		facebookButton.setOnClickListener(this);

		facebookHelper = new UiLifecycleHelper(this, sessionCallback);
		facebookHelper.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View view) {
		if(view == facebookButton) {
			facebookLoginPending = true;
			AppUtils.showMessage(this, R.string.dialog_generic_loading_message);
			WelcomeActivity.openSession(this, sessionCallback);
		} else {
			Intent intent = new Intent(this, view == loginButton ? LoginActivity.class : CreateAccountActivity.class);
			intent.putExtras(getIntent());
			startActivityForResult(intent, 33);
		}
	}

	@Override
	DialogInterface.OnClickListener newFinishListener() {
		return new AuthorizationWelcomeDismissListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		facebookHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		facebookHelper.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		facebookHelper.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		facebookHelper.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		facebookHelper.onDestroy();
	}
}
