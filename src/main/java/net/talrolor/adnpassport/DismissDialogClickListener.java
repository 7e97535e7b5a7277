/*
 * Dialog button listener that only dismisses the dialog; it serves as the OK button of the login
 * error dialog.
 */
package net.talrolor.adnpassport;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {
	DismissDialogClickListener(LoginErrorDialogRunnable parent) {}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
