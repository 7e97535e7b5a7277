package net.talrolor.adnpassport;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;
import com.alwaysallthetime.adnlib.data.UserList;

/**
 * Delivers search results to the activity; errors fall to the base handler only.
 */
final class PeopleSearchCallback extends com.alwaysallthetime.adnlib.c.u {
    final PeopleSearchResultsActivity activity;

    PeopleSearchCallback(PeopleSearchResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(IAppDotNetObject iAppDotNet) {
        UserList userList = (UserList) iAppDotNet;
        activity.handler.post(new PeopleSearchRunnable(this, userList));
    }
}
