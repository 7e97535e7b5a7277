/*
 * Response handler for a user fetch that a recommended-people row started. On success it stores
 * the returned user on the row, in the adapter's user list and in the directory data manager.
 */
package net.talrolor.adnpassport.view.adapter;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;
import com.alwaysallthetime.adnlib.data.User;
import com.alwaysallthetime.adnlib.response.UserResponseHandler;

import net.talrolor.adnpassport.manager.DirectoryDataManager;

final class RecommendedPeopleCallback extends UserResponseHandler
{
	private RecommendedPeopleListAdapter.RecommendedPeopleListAdapterLayout layout;
	
	RecommendedPeopleCallback(RecommendedPeopleListAdapter.RecommendedPeopleListAdapterLayout layout)
	{
		super();
		this.layout = layout;
	}
	
	@Override
	public final void onSuccess(IAppDotNetObject data)
	{
		// The user replaces the entry at the row's position in adapter.users and is passed to
		// DirectoryDataManager.updateUser. No refresh of the list is requested here.
		layout.user = (User) data;
		layout.adapter.users.set(layout.position, layout.user);
		DirectoryDataManager.getInstance().updateUser(layout.user);
	}
}
