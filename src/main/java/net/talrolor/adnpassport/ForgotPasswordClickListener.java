/*
 * Opens the forgot-password flow on the login activity, which it reaches through the error dialog
 * runnable and that runnable's login callback.
 */
package net.talrolor.adnpassport;

import android.content.DialogInterface;

final class ForgotPasswordClickListener implements DialogInterface.OnClickListener {
	private LoginErrorDialogRunnable parent;
	
	ForgotPasswordClickListener(LoginErrorDialogRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		LoginActivity.showForgotPassword(parent.parent.loginActivity);
	}
};
