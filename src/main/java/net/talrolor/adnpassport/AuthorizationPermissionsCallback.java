/*
 * Handles the login response on the authorization permissions screen. On success it closes the
 * progress dialog and finishes authorization with the returned token. On error it closes the
 * dialog and shows the generic error dialog.
 */
package net.talrolor.adnpassport;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import java.util.List;

import net.talrolor.adnprivatelib.response.LoginResponseHandler;
import net.talrolor.adnprivatelib.data.PrivateAccessToken;
import net.talrolor.passport.R;

final class AuthorizationPermissionsCallback extends LoginResponseHandler {
	private AuthorizationPermissionsActivity activity;

	AuthorizationPermissionsCallback(AuthorizationPermissionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(IAppDotNetObject data) {
		// The response object must be a PrivateAccessToken; otherwise the cast throws.
		PrivateAccessToken token = (PrivateAccessToken)data;
		activity.dismissProgressDialog();
		AuthorizationPermissionsActivity.finishAuthorization(activity, token);
	}

	@Override
	public void onChallenge(String challenge, List<String> methods) {

	}

	@Override
	public void onError(Exception error) {
		super.onError(error);
		activity.dismissProgressDialog();
		activity.showMessageDialog(R.string.dialog_generic_error_title, R.string.dialog_generic_error_message);
	}
}
