/*
 * Holds directory data in one lazily created instance: Android apps, directory channels with
 * related tags, recommended users and interactions. Construction starts the apps, directory,
 * recommendations and interactions requests together and hands this instance to each callback;
 * DirectoryAppsCallback writes apps back. The directory and interaction streams are restored from
 * AppPreferences when they were saved, so cached lists can be read before the network answers.
 * reset forgets the instance and both saved streams.
 */
package net.talrolor.adnpassport.manager;

import com.alwaysallthetime.adnlib.data.Channel;
import com.alwaysallthetime.adnlib.data.ChannelList;
import com.alwaysallthetime.adnlib.data.User;
import com.alwaysallthetime.adnlib.data.UserList;
import com.google.android.gms.maps.PassportUtils;

import java.util.List;
import java.util.Map;

import net.talrolor.adnpassport.ADNPassportApp;
import net.talrolor.adnpassport.auth.AppPreferences;
import net.talrolor.adnprivatelib.BasePrivateClient;
import net.talrolor.adnprivatelib.data.AndroidAppList;
import net.talrolor.adnprivatelib.data.PrivateInteraction;
import net.talrolor.adnprivatelib.data.PrivateInteractionList;
import net.talrolor.adnprivatelib.resourceStream.AlertsDirectoryResourceStream;
import net.talrolor.adnprivatelib.resourceStream.PrivateInteractionResourceStream;

public final class DirectoryDataManager {
	
	private static DirectoryDataManager instance;
	
	/**
	 * These stay null until assigned, so callers of the getters must allow for null.
	 */
	List<Channel> channels;
	AndroidAppList apps;
	Map<String, User> users;
	List<String> relatedTags;
	List<PrivateInteraction> interactions;
	
	AlertsDirectoryResourceStream directoryStream;
	PrivateInteractionResourceStream interactionStream;
	
	static final String KEY_STREAM_DIRECTORY =
			"net.talrolor.adnpassport.manager.DirectoryDataManager.persistence.key.directory";
	static final String KEY_STREAM_INTERACTIONS =
			"net.talrolor.adnpassport.manager.DirectoryDataManager.persistence.key.interactions";
	
	AppPreferences prefs;
	
	public static DirectoryDataManager getInstance() {
		if(instance == null) {
			instance = new DirectoryDataManager();
		}
		return instance;
	}
	
	public static void reset() {
		instance = null;
		AppPreferences prefs = new AppPreferences(ADNPassportApp.getAppContext());
		PassportUtils.removeResourceStream(prefs, KEY_STREAM_INTERACTIONS);
		PassportUtils.removeResourceStream(prefs, KEY_STREAM_DIRECTORY);
	}
	
	private DirectoryDataManager() {
		// All four requests begin here, so getting the instance through getInstance is enough to
		// start loading the directory.
		BasePrivateClient client = PassportUtils.getPassportClient();
		client.getAndroidApps(new DirectoryAppsCallback(this));

		prefs = new AppPreferences(ADNPassportApp.getAppContext());
		directoryStream = (AlertsDirectoryResourceStream)PassportUtils.loadResourceStream(prefs, 
				KEY_STREAM_DIRECTORY, AlertsDirectoryResourceStream.class, ChannelList.class);
		DirectoryChannelsCallback directoryCallback = new DirectoryChannelsCallback(this);
		// A restored stream supplies channels and tags at once and is still fully reloaded; a new
		// stream is only reloaded.
		if(directoryStream != null) {
			directoryStream.setClient(client);
			channels = directoryStream.getObjects();
			relatedTags = directoryStream.getRelatedTags();
			directoryStream.reload(directoryCallback);
		} else {
			directoryStream = new AlertsDirectoryResourceStream(client);
			directoryStream.reload(directoryCallback);
		}
		
		client.getRecommendations(new RecommendedUsersCallback(this));
		interactionStream = (PrivateInteractionResourceStream)PassportUtils.loadResourceStream(prefs, 
				KEY_STREAM_INTERACTIONS, PrivateInteractionResourceStream.class, PrivateInteractionList.class);
		InteractionsCallback interactionsCallback = new InteractionsCallback(this);
		// A restored interaction stream loads only newer items to its head, while a new one
		// reloads fully; both are set to show 4 users.
		if(interactionStream != null) {
			interactionStream.setClient(client);
			interactionStream.setNumberOfUsersToShow(4);
			interactions = interactionStream.getObjects();
			interactionStream.loadToHead(interactionsCallback);
		} else {
			interactionStream = new PrivateInteractionResourceStream(client, 4);
			interactionStream.reload(interactionsCallback);
		}
	}
	
	void addUsers(UserList userList) {
		// Each user replaces any held entry with the same id.
		for(User user : userList) {
			users.put(user.getId(), user);
		}
	}
	
	/**
	 * Puts a channel that came back changed (a subscription) in place of the held copy with its
	 * id, so lists built later show it as it now is.
	 */
	public final void updateChannel(Channel channel) {
		if(channels != null) {
			// Every index with a matching id is replaced, so all duplicates are updated; a null
			// list is left as it is.
			for(int i = 0; i < channels.size(); i++) {
				if(channels.get(i).getId().equals(channel.getId())) {
					channels.set(i, channel);
				}
			}
		}
	}
	
	/**
	 * Puts a user that came back changed (a follow) in place of the held recommended copy.
	 */
	public final void updateUser(User user) {
		// Users not already held are ignored, so a followed user is never added to the
		// recommendations.
		if(users != null && users.containsKey(user.getId())) {
			users.put(user.getId(), user);
		}
	}
	
	public final AndroidAppList getApps() {
		return apps;
	}
	
	public final List<Channel> getChannels() {
		return channels;
	}
	
	public final Map<String, User> getUsers() {
		return users;
	}
	
	public final List<String> getRelatedTags() {
		return relatedTags;
	}
	
	public final List<PrivateInteraction> getInteractions() {
		return interactions;
	}
}
