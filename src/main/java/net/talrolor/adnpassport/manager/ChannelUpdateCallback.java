/*
 * Applies a channel returned by an update to AlertMessageManager's caches, then forwards success
 * or failure to the caller's handler.
 */
package net.talrolor.adnpassport.manager;

import com.alwaysallthetime.adnlib.response.ChannelResponseHandler;
import com.alwaysallthetime.adnlib.data.Channel;
import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

final class ChannelUpdateCallback extends ChannelResponseHandler {

	private AlertMessageManager manager;
	private ChannelResponseHandler callback;
	
	ChannelUpdateCallback(AlertMessageManager manager, ChannelResponseHandler callback) {
		this.manager = manager;
		this.callback = callback;
	}
	
	@Override
	public final void onSuccess(IAppDotNetObject response) {
		Channel channel = (Channel)response;

		// Only maps that already hold the channel are updated, so an edit never marks a channel
		// unread or adds a new channel to the list.
		Channel unreadChannel = manager.unreadChannels.get(channel.getId());
		if(unreadChannel != null) {
			manager.unreadChannels.put(channel.getId(), channel);
		}
		Channel cachedChannel = manager.channels.get(channel.getId());
		if(cachedChannel != null) {
			manager.channels.put(channel.getId(), channel);
		}

		// The caller is told only after both maps hold the new copy.
		callback.onSuccess(channel);
	}

	@Override
	public final void onError(Exception error) {
		super.onError(error);
		callback.onError(error);
	}
}
