/*
 * Shows people-search results. It ends the progress display, sets the results-empty text view as
 * the list's empty view and installs a new RecommendedPeopleListAdapter over the returned users.
 */
package net.talrolor.adnpassport;

import android.widget.TextView;

import com.alwaysallthetime.adnlib.data.UserList;

import net.talrolor.adnpassport.view.adapter.RecommendedPeopleListAdapter;
import net.talrolor.passport.R;

final class PeopleSearchRunnable implements Runnable {
    private PeopleSearchCallback callback;
    private UserList userList;

    PeopleSearchRunnable(PeopleSearchCallback callback, UserList userList) {
        this.callback = callback;
        this.userList = userList;
    }

    @Override
    public final void run() {
        callback.activity.dismissProgressDialog();

        TextView emptyTextView = (TextView) callback.activity.findViewById(R.id.PeopleSearchResultsEmptyTextView);
        // With this empty view in place, a search that returns no users shows the text view
        // instead of a blank list.
        callback.activity.listView.setEmptyView(emptyTextView);

        RecommendedPeopleListAdapter adapter = new RecommendedPeopleListAdapter(callback.activity, userList);
        callback.activity.listView.setAdapter(adapter);
    }
}
