/*
 * Handles the forgot-password response on the login screen. Success shows the server's message
 * under the forgot-password title; an error shows the generic error dialog.
 */
package net.talrolor.adnpassport;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import net.talrolor.adnprivatelib.data.ResponseMessage;
import net.talrolor.passport.R;

final class ForgotPasswordCallback extends net.talrolor.adnprivatelib.response.ForgotPasswordCallback {

	private LoginActivity activity;

	ForgotPasswordCallback(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(IAppDotNetObject data) {
		// The response object must be a ResponseMessage; its text is shown as given.
		ResponseMessage response = (ResponseMessage)data;
		activity.showMessageDialog(R.string.login_dialog_forgot_title, response.getMessage());
	}
	
	@Override
	public void onError(Exception error) {
		super.onError(error);
		activity.showMessageDialog(R.string.dialog_generic_error_title, R.string.dialog_generic_error_message);
	}
};
