package net.talrolor.adnpassport;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import net.talrolor.adnpassport.auth.AppUtils;
import net.talrolor.adnpassport.view.OvalButton;
import net.talrolor.passport.R;

/**
 * Entry of a third-party authorization: another app starts it for a result with its client id,
 * suffix and scope; its bundle id and key hash are those of the calling package as the system
 * names it, whatever the extras say. It shows that app and lets the user log in, sign up or
 * sign in with Facebook; each path ends in AuthorizationPermissionsActivity, whose result comes
 * back here and goes on to the calling app.
 */
public class AuthorizationWelcomeActivity extends BaseAuthorizationActivity implements View.OnClickListener {

	private UiLifecycleHelper facebookHelper;
	private Session.StatusCallback sessionCallback = new SessionStatusCallback(this);
	private OvalButton loginButton;
	private OvalButton signUpButton;
	private OvalButton facebookButton;
	/**
	 * Set only by the Facebook button, so a session restored on create does not log in.
	 */
	private boolean facebookLoginPending;

	static void onSessionStatusChanged(AuthorizationWelcomeActivity activity, Session session, SessionState state, Exception exception) {
		// Acts only on an open that the Facebook button asked for.
		if(state.isOpened() && activity.facebookLoginPending) {
			// Cleared first, so a later open state of the same session does not log in twice.
			activity.facebookLoginPending = false;
			// Uses request code 33, the same code as the login and sign-up screens, so all three
			// paths come back through one code.
			AppUtils.loginWithFacebook(activity, activity.handler, activity.getIntent().getExtras(), 33);
		} else if(state.isClosed()) {
			// A closed session, such as a failed or cancelled login, clears the loading message
			// the button showed.
			AppUtils.dismissProgress();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every step started from here carries the flag along with the caller's extras.
		getIntent().putExtra(EXTRA_THIRD_PARTY_AUTH, true);
		// getCallingActivity is null unless this screen was started for a result, and both extras
		// are then null.
		ComponentName caller = getCallingActivity();
		// These values are written over anything the caller sent, so they always describe the real
		// calling package.
		getIntent().putExtra(EXTRA_BUNDLE_ID, caller != null ? caller.getPackageName() : null)
				.putExtra(EXTRA_KEY_HASH, caller != null ? keyHash(caller.getPackageName()) : null);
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

	/**
	 * Base64 of the SHA-1 of the package's signing certificate; null when the package is not found.
	 */
	private String keyHash(String packageName) {
		try {
			// Only the first signing certificate counts.
			byte[] certificate = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
			// A SHA-1 digest is 20 bytes, which encodes to 28 characters ending in one "=".
			// NO_WRAP keeps a trailing newline off that string.
			return Base64.encodeToString(MessageDigest.getInstance("SHA-1").digest(certificate), Base64.NO_WRAP);
		} catch(PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
			// A missing package or digest gives a null hash rather than an error.
			return null;
		}
	}

	@Override
	public void onClick(View view) {
		if(view == facebookButton) {
			// Set before the session opens, so the status callback knows this open was requested.
			facebookLoginPending = true;
			AppUtils.showMessage(this, R.string.dialog_generic_loading_message);
			WelcomeActivity.openSession(this, sessionCallback);
		} else {
			Intent intent = new Intent(this, view == loginButton ? LoginActivity.class : CreateAccountActivity.class);
			// Forwards every extra of this screen, including client id, scope, bundle id, key hash
			// and the third-party flag.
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
		// The Facebook login finishes through this result, so the helper must see it.
		facebookHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The helper must see every lifecycle step here and below to keep its session in step with
		// the screen.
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
