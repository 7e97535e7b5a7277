/*
 * Success handler for the recommended-users request. It rebuilds the owner's user map from the
 * returned list and broadcasts that recommended users changed; errors are only passed to the
 * superclass.
 */
package net.talrolor.adnpassport.manager;

import android.content.Intent;

import com.alwaysallthetime.adnlib.response.UserListResponseHandler;
import com.alwaysallthetime.adnlib.data.IAppDotNetObject;
import com.alwaysallthetime.adnlib.data.User;
import com.alwaysallthetime.adnlib.data.UserList;

import java.util.Collections;
import java.util.HashMap;

import net.talrolor.adnpassport.ADNPassportApp;

final class RecommendedUsersCallback extends UserListResponseHandler
{
    private DirectoryDataManager owner;

    RecommendedUsersCallback(DirectoryDataManager owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(IAppDotNetObject response)
    {
        UserList userList = (UserList)response;
        // A fresh synchronized map is installed on every success, so users from earlier responses
        // are dropped before addUsers fills it.
        owner.users = Collections.synchronizedMap(new HashMap<String, User>());
        owner.addUsers(userList);
        ADNPassportApp.getInstance().sendBroadcast(new Intent("net.talrolor.adnpassport.manager.DirectoryDataManager.intent.recommendedUsersUpdated"));
    }

    @Override
    public final void onError(Exception exception)
    {
        super.onError(exception);
    }
}
