package net.talrolor.adnpassport;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.alwaysallthetime.adnlib.data.Channel;
import com.alwaysallthetime.adnlib.data.Message;
import com.google.android.gms.maps.PassportUtils;

import java.util.ArrayList;
import java.util.Collections;

import net.talrolor.adnpassport.auth.AppUtils;
import net.talrolor.adnpassport.manager.AlertMessageManager;
import net.talrolor.adnpassport.view.ADNTitleBar;
import net.talrolor.adnpassport.view.ActionListener;
import net.talrolor.adnpassport.view.adapter.MessageListAdapter;
import net.talrolor.adnpassport.view.fragment.AlertMessageListFragment;
import net.talrolor.passport.R;

/**
 * The messages of one alert channel, newest first. It loads the channels, shows the recent
 * message until the list arrives and then moves the read marker. The title bar button opens the
 * channel options.
 */
public class AlertsMessageListActivity extends BasePassportActivity implements ActionListener {
	String channelId;
	AlertMessageManager manager;
	String lastReadId;
	private MessageListAdapter adapter;
	private ADNTitleBar titleBar;
	private final AlertsMessageListReceiver receiver = new AlertsMessageListReceiver(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alerts_message_list);
		// An inbox row names the channel under this key; a push or a route names it "c".
		channelId = getIntent().getStringExtra("net.talrolor.adnpassport.AlertMessageListActivity.extras.channel_id");
		if(channelId == null) {
			channelId = getIntent().getStringExtra("c");
		}
		manager = AlertMessageManager.getInstance();
		
		titleBar = (ADNTitleBar) findViewById(R.id.AlertsMessageListTitleBar);
		titleBar.setTitleBarListener(this);
		// INVISIBLE keeps the button's space in the bar. It stays hidden until bindChannel,
		// because the options dialog needs the cached channel.
		titleBar.setButtonVisibility(View.INVISIBLE);
		adapter = new MessageListAdapter(this, new ArrayList<Message>());
		ListView listView = (ListView) findViewById(R.id.AlertsMessageListView);
		listView.setAdapter(adapter);
		// The recent message stands in for the list while the list is empty.
		listView.setEmptyView(findViewById(R.id.AlertsMessageListRecentMessage));
		
		IntentFilter filter = new IntentFilter(AlertMessageManager.INTENT_MESSAGES_UPDATED);
		filter.addAction(AlertMessageManager.INTENT_CHANNELS_UPDATED);
		// Registered in onCreate and dropped in onDestroy, so updates also arrive while the screen
		// is stopped.
		registerReceiver(receiver, filter);
		showProgressDialog(R.string.dialog_generic_loading_message);
		manager.loadChannels(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate. Unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		unregisterReceiver(receiver);
	}
	
	static void setMessages(AlertsMessageListActivity activity, ArrayList<Message> messages) {
		// Replaces the rows rather than merging with them.
		activity.adapter.clear();
		activity.adapter.addAll(messages);
	}
	
	/**
	 * Redraws the rows against the read marker taken when the channel loaded, then marks the
	 * channel read up to its recent message.
	 */
	static void refreshMessageList(AlertsMessageListActivity activity) {
		// The marker is set before updateMarker moves the channel's own marker. Rows that were
		// unread at open therefore stay drawn as unread.
		activity.adapter.lastReadMessageId = activity.lastReadId;
		activity.adapter.notifyDataSetChanged();
		// The manager must already hold this channel, or getChannel gives null and the next line
		// fails.
		Channel channel = activity.manager.getChannel(activity.channelId);
		// A channel with no recent message has nothing to mark read.
		if(channel.getRecentMessage() != null) {
			activity.manager.updateMarker(channel);
		}
	}
	
	static void showRecentMessage(AlertsMessageListActivity activity, Message message) {
		Bundle arguments = new Bundle();
		arguments.putString("messageId", message.getId());
		arguments.putString("channelId", activity.channelId);
		// Ids are compared as numbers, so "1200" counts as newer than "999" even though it sorts
		// lower as a string. A null marker means nothing is read yet. Both ids must parse as int.
		arguments.putBoolean("isUnread", activity.lastReadId == null || Integer.parseInt(message.getId()) > Integer.parseInt(activity.lastReadId));
		Fragment fragment = Fragment.instantiate(activity, AlertMessageListFragment.class.getName(), arguments);
		// Channel updates may arrive while the screen is stopped.
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.AlertsMessageListRecentMessage, fragment).commitAllowingStateLoss();
	}
	
	/**
	 * Shows the channel's title and the options button.
	 */
	static void bindChannel(AlertsMessageListActivity activity, Channel channel) {
		activity.titleBar.setText(PassportUtils.getTitle(channel));
		activity.titleBar.setButtonVisibility(View.VISIBLE);
	}
	
	@Override
	public void onChanged() {
		// The title bar button's callback. It is visible only after bindChannel, so the channel is
		// cached when the dialog reads it.
		new ChannelOptionsDialogFragment().show(getSupportFragmentManager(), "channelOptions");
	}
	
	/**
	 * On success the screen closes.
	 */
	void unsubscribe() {
		AppUtils.showMessage(this, R.string.dialog_generic_loading_message);
		manager.unsubscribe(channelId, new ChannelUnsubscribeCallback(this));
	}
	
	void mute() {
		setMuted(true);
	}
	
	void unmute() {
		setMuted(false);
	}
	
	private void setMuted(boolean muted) {
		AppUtils.showMessage(this, R.string.dialog_generic_loading_message);
		// Only the you_muted field is sent, boxed to a Boolean.
		manager.updateChannel(channelId, Collections.<String, Object>singletonMap("you_muted", muted), new ChannelMuteCallback(this));
	}
	
	/**
	 * Item 0 unsubscribes; item 1 mutes or unmutes, as the cached channel is now.
	 */
	public static class ChannelOptionsDialogFragment extends DialogFragment {
		AlertsMessageListActivity activity;
		boolean muted;
		
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// The cast means this dialog may only be shown from AlertsMessageListActivity.
			activity = (AlertsMessageListActivity) getActivity();
			// Read when the dialog is built, so a recreated dialog reflects the channel as it is
			// then.
			muted = activity.manager.getChannel(activity.channelId).isMuted();
			String[] items = {getString(R.string.alerts_unsubscribe), getString(muted ? R.string.alerts_unmute : R.string.alerts_mute)};
			return new AlertDialog.Builder(activity).setItems(items, new ChannelOptionsClickListener(this)).create();
		}
	}
}
