/*
 * Handles the server's reply to a channel mute or unmute started from AlertsMessageListActivity:
 * success only clears the progress indicator, and an error also shows a long generic error toast
 * in that activity.
 */
package net.talrolor.adnpassport;

import android.widget.Toast;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import net.talrolor.adnpassport.auth.AppUtils;
import net.talrolor.passport.R;

/**
 * Ends a mute or unmute; the manager has already replaced its cached channel.
 */
final class ChannelMuteCallback extends com.alwaysallthetime.adnlib.response.ChannelResponseHandler {
	private AlertsMessageListActivity activity;
	
	ChannelMuteCallback(AlertsMessageListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(IAppDotNetObject data) {
		AppUtils.dismissProgress();
	}
	
	@Override
	public void onError(Exception error) {
		// The base handler's own error handling runs before the progress is cleared.
		super.onError(error);
		AppUtils.dismissProgress();
		AppUtils.showMessage(activity, R.string.dialog_generic_error_message, Toast.LENGTH_LONG);
	}
}
