/*
 * Success does no view work here: it casts the result to a UserList and posts PeopleSearchRunnable
 * to the activity's handler, which then ends the progress display and binds the results.
 */
package net.talrolor.adnpassport;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;
import com.alwaysallthetime.adnlib.data.UserList;

import net.talrolor.passport.R;

/**
 * Delivers search results to the activity; an error ends the progress display with an error
 * dialog.
 */
final class PeopleSearchCallback extends com.alwaysallthetime.adnlib.response.UserListResponseHandler {
    final PeopleSearchResultsActivity activity;

    PeopleSearchCallback(PeopleSearchResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(IAppDotNetObject iAppDotNet) {
        UserList userList = (UserList) iAppDotNet;
        activity.handler.post(new PeopleSearchRunnable(this, userList));
    }

    @Override
    public final void onError(Exception e) {
        super.onError(e);
        // The progress dialog is dismissed before the generic error dialog is shown.
        activity.dismissProgressDialog();
        activity.showMessageDialog(R.string.dialog_generic_error_title, R.string.dialog_generic_error_message);
    }
}
