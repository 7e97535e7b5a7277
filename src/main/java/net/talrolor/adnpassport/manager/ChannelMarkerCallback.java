/*
 * Applies an accepted stream-marker update: the returned marker is stored on the channel and the
 * channel leaves the manager's unread map. There is no onError override, so after a failure the
 * channel stays unread.
 */
package net.talrolor.adnpassport.manager;

import com.alwaysallthetime.adnlib.response.StreamMarkerResponseHandler;
import com.alwaysallthetime.adnlib.data.Channel;
import com.alwaysallthetime.adnlib.data.IAppDotNetObject;
import com.alwaysallthetime.adnlib.data.StreamMarker;

final class ChannelMarkerCallback extends StreamMarkerResponseHandler {

	private AlertMessageManager manager;
	private Channel channel;
	
	ChannelMarkerCallback(AlertMessageManager manager, Channel channel) {
		this.manager = manager;
		this.channel = channel;
	}
	
	@Override
	public final void onSuccess(IAppDotNetObject response) {
		StreamMarker marker = (StreamMarker)response;
		channel.setMarker(marker);
		manager.unreadChannels.remove(channel.getId());
	}
}
