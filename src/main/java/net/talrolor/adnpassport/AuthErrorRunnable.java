package net.talrolor.adnpassport;

import net.talrolor.passport.R;

/**
 * Says that the requesting app's details could not be loaded (an unknown app, or one whose bundle
 * id or key hash does not match); the dialog's button closes the screen.
 */
final class AuthErrorRunnable implements Runnable {

	private AuthInfoLoadCallback parent;
	private Exception error;

	AuthErrorRunnable(AuthInfoLoadCallback parent, Exception error) {
		this.parent = parent;
		this.error = error;
	}

	@Override
	public void run() {
		BaseAuthorizationActivity activity = parent.activity;
		// The server's own message is shown when the error carries one; any other error gets the
		// generic text.
		String message = error instanceof com.alwaysallthetime.adnlib.AppDotNetResponseException ? ((com.alwaysallthetime.adnlib.AppDotNetResponseException) error).getErrorMessage()
				: activity.getString(R.string.dialog_generic_error_message);
		// Runs in place rather than being posted. The subclass's newFinishListener decides what
		// the button closes.
		new ShowAlertDialogRunnable(activity, message, R.string.dialog_generic_error_title, activity.newFinishListener()).run();
	}
}
