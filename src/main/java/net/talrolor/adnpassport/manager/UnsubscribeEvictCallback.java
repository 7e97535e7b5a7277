/*
 * Completes AlertMessageManager.unsubscribe, keeping the manager, the channel id and the caller's
 * handler from the request until the response arrives.
 */
package net.talrolor.adnpassport.manager;

import com.alwaysallthetime.adnlib.response.ChannelResponseHandler;
import com.alwaysallthetime.adnlib.data.Channel;
import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import java.util.List;

/**
 * Handles an unsubscribe: on success it evicts the channel ID from all three caches and the
 * channel stream, and then forwards the result.
 */
final class UnsubscribeEvictCallback extends ChannelResponseHandler {
	
	private AlertMessageManager manager;
	private String channelId;
	private ChannelResponseHandler callback;
	
	UnsubscribeEvictCallback(AlertMessageManager manager, String channelId, ChannelResponseHandler callback) {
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
		List<Channel> held = manager.channelStream.getObjects();
		// The walk runs from the end so that removing an entry doesn't shift entries not yet
		// checked, and a null list starts at -1 and skips the loop. For example, with matches at
		// indexes 1 and 3, index 3 goes first and index 1 still points at its entry.
		for(int i = held == null ? -1 : held.size() - 1; i >= 0; i--) {
			if(held.get(i).getId().equals(channelId)) {
				held.remove(i);
			}
		}

		callback.onSuccess(channel);
	}

	@Override
	public final void onError(Exception error) {
		super.onError(error);
		// On failure no cache is touched and the error is passed to the caller.
		callback.onError(error);
	}
	
}
