/*
 * Handles the unsubscribe response for the alert message list. Success closes the progress
 * indicator and finishes the activity; an error closes it and shows a long generic error toast.
 */
package net.talrolor.adnpassport;

import android.widget.Toast;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import net.talrolor.adnpassport.auth.AppUtils;
import net.talrolor.passport.R;

final class ChannelUnsubscribeCallback extends com.alwaysallthetime.adnlib.response.ChannelResponseHandler {
	private AlertsMessageListActivity activity;
	
	ChannelUnsubscribeCallback(AlertsMessageListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(IAppDotNetObject data) {
		// Progress is dismissed through AppUtils, not through the activity.
		AppUtils.dismissProgress();
		activity.finish();
	}
	
	@Override
	public void onError(Exception error) {
		super.onError(error);
		AppUtils.dismissProgress();
		AppUtils.showMessage(activity, R.string.dialog_generic_error_message, Toast.LENGTH_LONG);
	}
}
