package net.talrolor.adnpassport;

import com.alwaysallthetime.adnlib.data.ChannelList;
import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import net.talrolor.adnprivatelib.response.PrivateChannelListCallback;
import net.talrolor.passport.R;

/**
 * Posts search results to the activity's handler; an error dismisses the progress dialog and shows
 * the generic error message.
 */
final class AlertsDirectorySearchCallback extends PrivateChannelListCallback {
	
	final AlertsDirectorySearchResultActivity activity;
	
	AlertsDirectorySearchCallback(AlertsDirectorySearchResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(IAppDotNetObject data) {
		activity.handler.post(new AlertsDirectoryResultsRunnable(this, (ChannelList)data));
	}
	
	@Override
	public void onError(Exception error) {
		super.onError(error);
		activity.dismissProgressDialog();
		activity.showMessageDialog(R.string.dialog_generic_error_title, R.string.dialog_generic_error_message);
	}
}
