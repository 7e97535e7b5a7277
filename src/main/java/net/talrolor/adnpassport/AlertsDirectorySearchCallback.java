package net.talrolor.adnpassport;

import com.alwaysallthetime.adnlib.data.ChannelList;
import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import net.talrolor.adnprivatelib.response.PrivateChannelListCallback;

/**
 * Posts search results to the activity's handler; errors are left to the base class.
 */
final class AlertsDirectorySearchCallback extends PrivateChannelListCallback {
	
	final AlertsDirectorySearchResultActivity activity;
	
	AlertsDirectorySearchCallback(AlertsDirectorySearchResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(IAppDotNetObject data) {
		final ChannelList channelList = (ChannelList)data;
		activity.handler.post(new AlertsDirectoryResultsRunnable(this, channelList));
	}
}
