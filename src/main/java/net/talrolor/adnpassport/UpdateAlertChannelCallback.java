package net.talrolor.adnpassport;

import com.alwaysallthetime.adnlib.data.Channel;
import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

/**
 * Posts the result of a channel edit to the activity's handler so the UI updates run on its thread.
 */
final class UpdateAlertChannelCallback extends com.alwaysallthetime.adnlib.response.ChannelResponseHandler {

	final CreateAlertChannelActivity activity;
	
	UpdateAlertChannelCallback(CreateAlertChannelActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(IAppDotNetObject responseObject) {
		Channel channel = (Channel) responseObject;
		activity.handler.post(new ChannelUpdatedRunnable(this, channel));
	}

	@Override
	public final void onError(Exception error) {
		super.onError(error);
		activity.handler.post(new ChannelUpdateErrorRunnable(this));
	}
}
