/*
 * Runs after a failed alert-channel edit, closing the activity's progress dialog and showing a
 * short generic error toast in its place.
 */
package net.talrolor.adnpassport;

import android.widget.Toast;

import net.talrolor.passport.R;

final class ChannelUpdateErrorRunnable implements Runnable {

	private UpdateAlertChannelCallback callback;
	
	ChannelUpdateErrorRunnable(UpdateAlertChannelCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		callback.activity.dismissProgressDialog();
		Toast.makeText(callback.activity, R.string.dialog_generic_error_message, Toast.LENGTH_SHORT).show();
	}
}
