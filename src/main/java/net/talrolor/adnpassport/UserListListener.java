/*
 * Callback for a loaded user list, such as the one ContactMatchCallback delivers.
 */
package net.talrolor.adnpassport;

import com.alwaysallthetime.adnlib.data.UserList;

public interface UserListListener {

	public void onUserListLoaded(UserList userList);
}
