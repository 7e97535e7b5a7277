package net.talrolor.adnpassport;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;
import com.alwaysallthetime.adnlib.data.User;
import com.alwaysallthetime.adnlib.response.UserResponseHandler;

import net.talrolor.passport.R;

/**
 * Puts the found account's exact username into the login field, or shows the server's message
 * when there is no such account.
 */
final class UsernameLookupCallback extends UserResponseHandler {

	private LoginActivity activity;

	UsernameLookupCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(IAppDotNetObject data) {
		final User user = (User) data;
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.usernameField.setText(user.getUsername());
			}
		});
	}

	@Override
	public void onError(Exception error) {
		super.onError(error);
		if(error instanceof com.alwaysallthetime.adnlib.AppDotNetResponseException) {
			activity.showMessageDialog(R.string.login_dialog_error_title, ((com.alwaysallthetime.adnlib.AppDotNetResponseException) error).getErrorMessage());
		} else {
			activity.showMessageDialog(R.string.dialog_generic_error_title, R.string.dialog_generic_error_message);
		}
	}
}
