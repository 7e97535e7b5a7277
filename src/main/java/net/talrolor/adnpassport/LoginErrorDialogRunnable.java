/*
 * Builds and shows the login failure dialog: OK dismisses it, and a forgot-password button opens
 * the recovery flow. LoginCallback posts it after an error.
 */
package net.talrolor.adnpassport;

import android.app.AlertDialog;

import net.talrolor.passport.R;

final class LoginErrorDialogRunnable implements Runnable {
	
	/**
	 * Package-visible so ForgotPasswordClickListener can reach the login activity through it.
	 */
	final LoginCallback parent;
	
	LoginErrorDialogRunnable(LoginCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(parent.loginActivity);
		dialogBuilder.setMessage(R.string.login_dialog_error_message_auth_fail);
		dialogBuilder.setTitle(R.string.login_dialog_error_title);
		dialogBuilder.setNegativeButton(android.R.string.ok, new DismissDialogClickListener(this));
		dialogBuilder.setPositiveButton(R.string.login_dialog_error_forgot, new ForgotPasswordClickListener(this));
		
		dialogBuilder.create().show();
	}
	
}
