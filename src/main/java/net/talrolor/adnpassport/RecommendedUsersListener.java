/*
 * Passes loaded recommended users to the find-people layout of the task's activity.
 * FindPeopleLoadTask uses it for its background load.
 */
package net.talrolor.adnpassport;

import com.alwaysallthetime.adnlib.data.UserList;

final class RecommendedUsersListener implements UserListListener {
	
	private FindPeopleLoadTask parent;
	
	RecommendedUsersListener(FindPeopleLoadTask parent) {
		this.parent = parent;
	}
	
	@Override
	public void onUserListLoaded(UserList recommendedUsers) {
		parent.activity.recommendedLayout.updateUsers(recommendedUsers);
	}
};
