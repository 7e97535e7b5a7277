/*
 * Merges a fetched message list into the manager's map for one channel and broadcasts
 * INTENT_MESSAGES_UPDATED with that channel's id.
 */
package net.talrolor.adnpassport.manager;

import android.content.Context;
import android.content.Intent;

import com.alwaysallthetime.adnlib.response.MessageListResponseHandler;
import com.alwaysallthetime.adnlib.data.IAppDotNetObject;
import com.alwaysallthetime.adnlib.data.Message;
import com.alwaysallthetime.adnlib.data.MessageList;

import java.util.TreeMap;

final class MessagesLoadCallback extends MessageListResponseHandler {
	
	private AlertMessageManager manager;
	private String channelId;
	private Context context;
	
	MessagesLoadCallback(AlertMessageManager manager, String channelId, Context context) {
		this.manager = manager;
		this.channelId = channelId;
		this.context = context;
	}
	
	@Override
	public final void onSuccess(IAppDotNetObject response) {

		MessageList messages = (MessageList)response;
		// The map is created on demand and ordered newest id first.
		TreeMap<String, Message> alertMessages = manager.getOrCreateMessages(channelId);
		for(Message message : messages) {
			// A message id that is already held is overwritten with the fetched copy, so repeated
			// fetches never duplicate a message.
			alertMessages.put(message.getId(), message);
		}

		Intent intent = new Intent(AlertMessageManager.INTENT_MESSAGES_UPDATED);
		intent.putExtra(AlertMessageManager.EXTRA_CHANNEL_ID, channelId);
		context.sendBroadcast(intent);
	}

	@Override
	public final void onError(Exception error) {
		// On failure no broadcast is sent.
		super.onError(error);
	}
}
