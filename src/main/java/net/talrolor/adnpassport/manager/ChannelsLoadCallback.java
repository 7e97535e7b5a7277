/*
 * Handles a head load of the alert channel stream. It re-indexes the manager from every object the
 * stream holds and broadcasts INTENT_CHANNELS_UPDATED with EXTRA_SUCCESS set to true, or to false
 * on failure.
 */
package net.talrolor.adnpassport.manager;

import android.content.Context;
import android.content.Intent;

import com.alwaysallthetime.adnlib.data.Channel;
import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import java.util.List;

import net.talrolor.adnprivatelib.callback.ResourceStreamCallback;

final class ChannelsLoadCallback extends ResourceStreamCallback {

	/**
	 * These fields are package-visible so ChannelsReloadCallback can reach the same manager and
	 * context.
	 */
	final AlertMessageManager manager;
	final Context context;
	
	ChannelsLoadCallback(AlertMessageManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public final void onSuccess(IAppDotNetObject response) {
		List<Channel> channels = manager.channelStream.getObjects();
		manager.indexChannels(channels);

		Intent intent = new Intent(AlertMessageManager.INTENT_CHANNELS_UPDATED);
		intent.putExtra(AlertMessageManager.EXTRA_SUCCESS, true);
		context.sendBroadcast(intent);
		
		// An unsynced manager gets a full reload straight after, so receivers can get two success
		// broadcasts for one load.
		if(!manager.synced) {
			manager.channelStream.reloadToTail(new ChannelsReloadCallback(this));
		}
	}

	@Override
	public final void onError(Exception error) {
		super.onError(error);

		Intent intent = new Intent(AlertMessageManager.INTENT_CHANNELS_UPDATED);
		intent.putExtra(AlertMessageManager.EXTRA_SUCCESS, false);
		context.sendBroadcast(intent);
	}

}
