/*
 * Stores the fetched user on the find-people activity, where CountCheckListener reads its
 * following count. Errors are left to the base handler.
 */
package net.talrolor.adnpassport;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;
import com.alwaysallthetime.adnlib.data.User;

final class UserCallback extends com.alwaysallthetime.adnlib.response.UserResponseHandler {
	
	private FindPeopleResultsActivity activity;
	
	UserCallback(FindPeopleResultsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(IAppDotNetObject data) {
		activity.user = (User)data;
	}
}
