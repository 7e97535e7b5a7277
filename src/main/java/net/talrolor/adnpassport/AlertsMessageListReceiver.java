/*
 * Reacts to message-manager broadcasts for the alert message list screen. A messages-updated
 * broadcast for this screen's channel copies the manager's stored messages into a list and
 * refreshes the list view. A channels-updated broadcast closes the progress dialog. On success it
 * records the read marker, shows the recent message, starts a message fetch and binds the channel;
 * on failure it shows a long toast.
 */
package net.talrolor.adnpassport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alwaysallthetime.adnlib.data.Channel;
import com.alwaysallthetime.adnlib.data.Message;

import java.util.ArrayList;
import java.util.TreeMap;

import net.talrolor.adnpassport.auth.AppUtils;
import net.talrolor.adnpassport.manager.AlertMessageManager;
import net.talrolor.passport.R;

final class AlertsMessageListReceiver extends BroadcastReceiver {
	private AlertsMessageListActivity activity;
	
	AlertsMessageListReceiver(AlertsMessageListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(AlertMessageManager.INTENT_MESSAGES_UPDATED.equals(intent.getAction())) {
			String id = intent.getStringExtra(AlertMessageManager.EXTRA_CHANNEL_ID);
			// Updates for any other channel id are ignored.
			if(id.equals(activity.channelId)) {
				final Channel channel = activity.manager.getChannel(activity.channelId);
				// Nothing is rebuilt until the manager holds the channel itself.
				if(channel != null) {
					final TreeMap<String, Message> channelMessages = activity.manager.getMessages(activity.channelId);
					// TreeMap values come out in ascending key order, so the list follows the
					// string ordering of the map's keys.
					AlertsMessageListActivity.setMessages(activity, new ArrayList<Message>(channelMessages.values()));
					AlertsMessageListActivity.refreshMessageList(activity);
				}
			}
		} else if(AlertMessageManager.INTENT_CHANNELS_UPDATED.equals(intent.getAction())) {
			// The dialog is dismissed whether or not the refresh succeeded.
			activity.dismissProgressDialog();
			// A missing success extra counts as a failure.
			boolean success = intent.getBooleanExtra(AlertMessageManager.EXTRA_SUCCESS, false);
			if(success) {
				final Channel channel = activity.manager.getChannel(activity.channelId);
				if(channel != null) {
					// The last-read id is stored before the fetch starts and before the channel is
					// bound.
					activity.lastReadId = channel.getMarker().getLastReadId();
					
					final Message recent = channel.getRecentMessage();
					// A deleted recent message is not shown.
					if(recent != null && !recent.isDeleted()) {
						AlertsMessageListActivity.showRecentMessage(activity, recent);
					}

					activity.manager.fetchMessages(activity, activity.channelId);
					AlertsMessageListActivity.bindChannel(activity, channel);
				}
			} else {
				AppUtils.showMessage(context, R.string.dialog_generic_error_message, Toast.LENGTH_LONG);
			}
		}
	}
}
