/*
 * Handles a user-list response by storing each returned user in the shared map, keyed by user id,
 * and then passing the whole list to the listener.
 */
package net.talrolor.adnpassport;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;
import com.alwaysallthetime.adnlib.data.User;
import com.alwaysallthetime.adnlib.data.UserList;

import java.util.HashMap;

final class ContactMatchCallback extends com.alwaysallthetime.adnlib.response.UserListResponseHandler {

	/**
	 * The map belongs to the caller and is filled in place; a user whose id is already present
	 * replaces the earlier entry.
	 */
	private HashMap userMap;
	private UserListListener listener;
	
	ContactMatchCallback(HashMap userMap, UserListListener listener) {
		this.userMap = userMap;
		this.listener = listener;
	}

	@Override
	public final void onSuccess(IAppDotNetObject responseObject) {
		UserList userList = (UserList) responseObject;
		for(User user : userList) {
			userMap.put(user.getId(), user);
		}
		listener.onUserListLoaded(userList);
	}
}
