/*
 * Caches the user's alert channels, their unread subset and per-channel messages in one lazily
 * created instance, backed by a channel resource stream saved in AppPreferences. Construction
 * restores the saved stream and indexes it at once. loadChannels and refresh pull channels through
 * ChannelsLoadCallback, which on an unsynced manager chains ChannelsReloadCallback to reload,
 * re-index, save the stream and set synced. The other requests go to the passport client, and
 * their callbacks write back into the package-visible maps and report through the broadcast names
 * declared here.
 */
package net.talrolor.adnpassport.manager;

import android.content.Context;

import com.alwaysallthetime.adnlib.response.ChannelResponseHandler;
import com.alwaysallthetime.adnlib.data.Channel;
import com.alwaysallthetime.adnlib.data.ChannelList;
import com.alwaysallthetime.adnlib.data.Message;
import com.alwaysallthetime.adnlib.data.StreamMarker;
import com.google.android.gms.maps.PassportUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.talrolor.adnpassport.ADNPassportApp;
import net.talrolor.adnpassport.auth.AppPreferences;
import net.talrolor.adnprivatelib.BasePrivateClient;
import net.talrolor.adnprivatelib.resourceStream.AlertChannelResourceStream;

public final class AlertMessageManager {

	public static final String INTENT_MESSAGES_UPDATED = 
			"net.talrolor.adnpassport.manager.AlertMessageManager.intent.messages_updated";
	public static final String INTENT_CHANNELS_UPDATED =
			"net.talrolor.adnpassport.manager.AlertMessageManager.intent.channels_updated";
	
	public static final String EXTRA_CHANNEL_ID = 
			"net.talrolor.adnpassport.manager.AlertMessageManager.extras.channel_id";
	public static final String EXTRA_SUCCESS =
			"net.talrolor.adnpassport.manager.AlertMessageManager.extras.success";
	
	private static AlertMessageManager instance;
	
	static final String KEY_STREAM_CHANNELS = "net.talrolor.adnpassport.manager.AlertMessageManager.persistence.key.channels";
	
	/**
	 * Maps a channel id to that channel's messages keyed by message id, with each inner map
	 * ordered newest id first by ReverseIdComparator.
	 */
	HashMap<String, TreeMap<String, Message>> messagesByChannel;
	/**
	 * These are LinkedHashMaps refilled by indexChannels, so both keep the channels in the order
	 * the stream returned them.
	 */
	LinkedHashMap<String, Channel> channels;
	LinkedHashMap<String, Channel> unreadChannels;
	/**
	 * Stays false until a full reload finishes; refresh clears it so the next load reloads the
	 * stream again.
	 */
	boolean synced;
	
	AppPreferences prefs;
	AlertChannelResourceStream channelStream;
	
	public static AlertMessageManager getInstance() {
		if(instance == null) {
			instance = new AlertMessageManager();
		}
		return instance;
	}
	
	/**
	 * The saved stream is removed as well, so the next getInstance starts with an empty stream
	 * instead of the saved channels.
	 */
	public static void reset() {
		instance = null;
		AppPreferences prefs = new AppPreferences(ADNPassportApp.getAppContext());
		PassportUtils.removeResourceStream(prefs, KEY_STREAM_CHANNELS);
	}
	
	private AlertMessageManager() {
		messagesByChannel = new HashMap<String, TreeMap<String, Message>>();
		channels = new LinkedHashMap<String, Channel>();
		unreadChannels = new LinkedHashMap<String, Channel>();
		prefs = new AppPreferences(ADNPassportApp.getAppContext());
		
		BasePrivateClient client = PassportUtils.getPassportClient();
		// A saved stream is given the current client and its channels are indexed at once, so
		// cached data is available before any network load.
		channelStream = (AlertChannelResourceStream)PassportUtils.loadResourceStream(prefs, 
				KEY_STREAM_CHANNELS, AlertChannelResourceStream.class, ChannelList.class);
		if(channelStream == null) {
			channelStream = new AlertChannelResourceStream(client);
		} else {
			channelStream.setClient(client);
			List<Channel> channels = channelStream.getObjects();
			if(channels != null) {
				indexChannels(channels);
			}
		}
				
	}
	
	public final Message getMessage(String channelId, String messageId) {
		Map<String, Message> messages = getMessages(channelId);
		return messages != null ? messages.get(messageId) : null;
	}
	
	public final TreeMap<String, Message> getMessages(String channelId) {
		return messagesByChannel.get(channelId);
	}
	
	public final Channel getChannel(String channelId) {
		return channels.get(channelId);
	}
	
	/**
	 * Unsubscribes from the channel, then removes it from every local cache before notifying the
	 * caller.
	 */
	public final void unsubscribe(String channelId, ChannelResponseHandler callback) {
		BasePrivateClient client = PassportUtils.getPassportClient();
		client.unsubscribeChannel(channelId, new UnsubscribeEvictCallback(this, channelId, callback));
	}
	
	/**
	 * Clearing synced makes ChannelsLoadCallback follow the head load with a full reload of the
	 * stream.
	 */
	public final void refresh(Context context) {
		synced = false;
		loadChannels(context);
	}
	
	public final void loadChannels(Context context) {
		channelStream.loadToHead(new ChannelsLoadCallback(this, context));
	}
	
	public final boolean isSynced() {
		return synced;
	}
	
	void indexChannels(List<Channel> channels) {
		// Both channel maps are rebuilt from the given list, but messagesByChannel is not cleared,
		// so messages fetched earlier stay.
		unreadChannels.clear();
		this.channels.clear();
		for(Channel channel : channels) {
			if(channel.isUnread()) {
				unreadChannels.put(channel.getId(), channel);
			}
			String channelId = channel.getId();
			this.channels.put(channelId, channel);

			// Only the channel's recent message is added here, and only when it exists and is not
			// deleted; longer lists come from fetchMessages.
			Message recentMessage = channel.getRecentMessage();
			if(recentMessage != null && !recentMessage.isDeleted()) {
				TreeMap<String, Message> messages = getOrCreateMessages(channelId);
				messages.put(recentMessage.getId(), recentMessage);
			}
		}
	}
	
	public final void updateMarker(Channel channel) {
		StreamMarker marker = channel.getMarker();
		// The marker is moved to the channel's recent message, and ChannelMarkerCallback removes
		// the channel from the unread map once the server accepts the update.
		marker.setId(channel.getRecentMessage().getId());

		BasePrivateClient client = PassportUtils.getPassportClient();
		client.updateMarker(marker, new ChannelMarkerCallback(this, channel));
	}
	
	public final void fetchMessages(Context context, String channelId) {
		BasePrivateClient client = PassportUtils.getPassportClient();
		client.fetchMessages(channelId, new MessagesLoadCallback(this, channelId, context));
	}
	
	final TreeMap<String, Message> getOrCreateMessages(String channelId) {
		TreeMap<String, Message> messages = messagesByChannel.get(channelId);
		if(messages == null) {
			// For example, ids "9" and "12" sort as "12" then "9", because they compare by number
			// and not as text.
			messages = new TreeMap<String, Message>(new ReverseIdComparator());
			messagesByChannel.put(channelId, messages);
		}
		return messages;
	}
	
	public final void updateChannel(String channelId, Map<String, Object> updatedPayloadParams, ChannelResponseHandler callback) {
		BasePrivateClient client = PassportUtils.getPassportClient();
		Map<String, String> args = BasePrivateClient.copyDefaultParams();
		// The default query parameters are copied for this request; on success
		// ChannelUpdateCallback swaps the returned channel into whichever maps already hold it.
		client.updateChannel(channelId, updatedPayloadParams, args, new ChannelUpdateCallback(this, callback));
	}
	
	public final LinkedHashMap<String, Channel> getChannels() {
		return channels;
	}
	
	public final List<Channel> getUnreadChannels() {
		// Returns a new list, so callers can change it without touching unreadChannels.
		return new ArrayList<Channel>(Arrays.asList(unreadChannels.values().toArray(new Channel[0])));
	}
}
