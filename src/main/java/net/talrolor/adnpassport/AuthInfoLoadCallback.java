/*
 * Receives a signup-info response and hands it to the authorization activity by posting either the
 * loaded AuthInfo or the error as a runnable on the activity's handler.
 */
package net.talrolor.adnpassport;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import net.talrolor.adnprivatelib.data.AuthInfo;

final class AuthInfoLoadCallback extends net.talrolor.adnprivatelib.response.SignupInfoCallback {

	final BaseAuthorizationActivity activity;

	AuthInfoLoadCallback(BaseAuthorizationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(IAppDotNetObject response) {
		final AuthInfo authInfo = (AuthInfo)response;
		// Posting makes the activity see the result on its handler's thread rather than on
		// whatever thread this callback runs on.
		activity.handler.post(new AuthInfoRunnable(this, authInfo));
	}

	@Override
	public final void onError(Exception error) {
		super.onError(error);
		activity.handler.post(new AuthErrorRunnable(this, error));
	}
}
