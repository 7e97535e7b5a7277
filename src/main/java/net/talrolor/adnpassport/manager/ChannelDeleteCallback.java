package net.talrolor.adnpassport.manager;

import com.alwaysallthetime.adnlib.c.h;
import com.alwaysallthetime.adnlib.data.Channel;
import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

/**
 * Despite its name, this handles a channel fetch: on success it evicts the channel ID from all
 * three caches and then forwards the result.
 */
final class ChannelDeleteCallback extends h {
	
	private AlertMessageManager manager;
	private String channelId;
	private h callback;
	
	ChannelDeleteCallback(AlertMessageManager manager, String channelId, h callback) {
		this.manager = manager;
		this.channelId = channelId;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(IAppDotNetObject response) {
		Channel channel = (Channel)response;

		manager.messagesByChannel.remove(channelId);
		manager.channels.remove(channelId);
		manager.unreadChannels.remove(channelId);

		callback.onSuccess(channel);
	}

	@Override
	public final void onError(Exception error) {
		super.onError(error);
		// The caller's callback is notified of errors as well as successes.
		callback.onError(error);
	}
	
}
