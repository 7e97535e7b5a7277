package net.talrolor.adnpassport;

import com.alwaysallthetime.adnlib.data.Channel;
import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

/**
 * Posts the result to the activity's handler so the UI updates run on its thread.
 */
final class CreateChannelCallback extends com.alwaysallthetime.adnlib.c.h {

	final CreateAlertChannelActivity activity;
	
	CreateChannelCallback(CreateAlertChannelActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(IAppDotNetObject responseObject) {
		Channel channel = (Channel) responseObject;
		activity.handler.post(new ChannelSuccessRunnable(this, channel));
	}

	@Override
	public final void onError(Exception error) {
		super.onError(error);
		activity.handler.post(new ChannelErrorRunnable(this));
	}
}
