/*
 * Dialog button listener that finishes the welcome activity on any click; the which argument is
 * not checked.
 */
package net.talrolor.adnpassport;

import android.content.DialogInterface;

final class AuthorizationWelcomeDismissListener implements DialogInterface.OnClickListener {

	private AuthorizationWelcomeActivity activity;

	AuthorizationWelcomeDismissListener(AuthorizationWelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
};
