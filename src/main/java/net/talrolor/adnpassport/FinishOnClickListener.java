/*
 * Dialog button listener that finishes the authorization permissions activity on any click,
 * whichever button was pressed.
 */
package net.talrolor.adnpassport;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
	
	private AuthorizationPermissionsActivity activity;
	
	FinishOnClickListener(AuthorizationPermissionsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
