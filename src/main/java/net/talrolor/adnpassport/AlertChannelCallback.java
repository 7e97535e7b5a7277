/*
 * Receives the channel response for the alert details screen and wraps the channel in
 * AlertChannelBindRunnable on the activity's handler, so the views are updated on the handler's
 * thread.
 */
package net.talrolor.adnpassport;

import com.alwaysallthetime.adnlib.data.Channel;
import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

final class AlertChannelCallback extends com.alwaysallthetime.adnlib.response.ChannelResponseHandler {
	
	final AlertMessageDetailsActivity activity;
	
	AlertChannelCallback(AlertMessageDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(IAppDotNetObject data) {
		activity.handler.post(new AlertChannelBindRunnable(this, (Channel)data));
	}
	
	@Override
	public void onError(Exception error) {
		super.onError(error);
	}
}
