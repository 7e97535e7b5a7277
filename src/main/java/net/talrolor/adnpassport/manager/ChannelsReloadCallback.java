/*
 * Completes a full reload of the alert channel stream: it re-indexes the manager, saves the stream
 * to preferences, broadcasts success through the parent's context and marks the manager synced.
 */
package net.talrolor.adnpassport.manager;

import android.content.Intent;

import com.alwaysallthetime.adnlib.data.Channel;
import com.alwaysallthetime.adnlib.data.IAppDotNetObject;
import com.google.android.gms.maps.PassportUtils;

import java.util.List;

import net.talrolor.adnprivatelib.callback.ResourceStreamCallback;

final class ChannelsReloadCallback extends ResourceStreamCallback {
	
	private ChannelsLoadCallback parent;
	
	ChannelsReloadCallback(ChannelsLoadCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void onSuccess(IAppDotNetObject response) {
		List<Channel> channels = parent.manager.channelStream.getObjects();
		parent.manager.indexChannels(channels);
		PassportUtils.saveResourceStream(parent.manager.prefs, AlertMessageManager.KEY_STREAM_CHANNELS, parent.manager.channelStream);

		Intent intent = new Intent(AlertMessageManager.INTENT_CHANNELS_UPDATED);
		intent.putExtra(AlertMessageManager.EXTRA_SUCCESS, true);
		parent.context.sendBroadcast(intent);
		
		// This is the only place synced is set. With no onError override, a failed reload leaves
		// synced false, so the next loadChannels tries the reload again.
		parent.manager.synced = true;
	}
}
