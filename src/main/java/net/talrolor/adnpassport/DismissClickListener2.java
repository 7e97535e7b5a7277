package net.talrolor.adnpassport;

import android.content.DialogInterface;

/**
 * Dismisses the dialog; the parent argument is not kept.
 */
final class DismissClickListener2 implements DialogInterface.OnClickListener {
	DismissClickListener2(LoginErrorDialogRunnable parent) {}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
};
