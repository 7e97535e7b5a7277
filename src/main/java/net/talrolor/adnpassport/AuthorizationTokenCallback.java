/*
 * Handles the token request of the authorization permissions screen. On success it closes the
 * progress dialog, logs, and finishes authorization with the token. An error shows the generic
 * error dialog. A challenge stores the challenge string on the activity and posts
 * AuthorizationChallengeRunnable, so the method list is shown on the handler's thread.
 */
package net.talrolor.adnpassport;

import android.util.Log;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import java.util.List;

import net.talrolor.adnprivatelib.response.LoginResponseHandler;
import net.talrolor.adnprivatelib.data.PrivateAccessToken;
import net.talrolor.passport.R;

final class AuthorizationTokenCallback extends LoginResponseHandler {
	final AuthorizationPermissionsActivity activity;
	
	AuthorizationTokenCallback(AuthorizationPermissionsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(IAppDotNetObject data) {
		PrivateAccessToken token = (PrivateAccessToken)data;
		activity.dismissProgressDialog();
		Log.d("ADNPassport_AuthorizationPermissionsActivity", "success");
		AuthorizationPermissionsActivity.finishAuthorization(activity, token);
	}

	@Override
	public void onChallenge(String challenge, List<String> methods) {
		activity.dismissProgressDialog();
		// Set before the runnable is posted, so the challenge is already on the activity when the
		// methods are shown.
		activity.challenge = challenge;
		activity.handler.post(new AuthorizationChallengeRunnable(this, methods));
	}

	@Override
	public void onError(Exception error) {
		super.onError(error);
		activity.dismissProgressDialog();
		activity.showMessageDialog(R.string.dialog_generic_error_title, R.string.dialog_generic_error_message);
	}
}
