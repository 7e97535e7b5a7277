/*
 * Runnable that merges a batch of users into a RecommendedPeopleLayout's usersById map and
 * refreshes the results list. The first run, when no adapter exists yet, shows the empty view,
 * creates a synchronized map, fills it, and builds and installs the adapter. Later runs add into
 * the existing map and give the adapter a new snapshot of the map's values.
 */
package net.talrolor.adnpassport.view;

import com.alwaysallthetime.adnlib.data.UserList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import net.talrolor.adnpassport.view.adapter.RecommendedPeopleListAdapter;

final class RecommendedPeopleUpdater implements Runnable {
    private RecommendedPeopleLayout layout;
    private UserList list;

    RecommendedPeopleUpdater(RecommendedPeopleLayout layout, UserList list) {
        this.layout = layout;
        this.list = list;
    }

    @Override
    public final void run() {
        RecommendedPeopleLayout.afterUsersAdded(this.layout);

        if (this.layout.adapter == null) {
            RecommendedPeopleLayout.showEmptyView(this.layout);
            // Wrapped with Collections.synchronizedMap because other code reads and writes it
            // under its lock, as the else branch does.
            this.layout.usersById = Collections.synchronizedMap(new HashMap());
            RecommendedPeopleLayout.addUsers(this.layout, this.list);

            // Copies the values, so the adapter gets its own list; the order follows HashMap
            // iteration, not the order of the batch.
            ArrayList people = new ArrayList(this.layout.usersById.values());
            this.layout.adapter = new RecommendedPeopleListAdapter(this.layout.getContext(), people);
            this.layout.resultsList.setAdapter(this.layout.adapter);
        } else {
            // Iterating a synchronizedMap view requires holding the map's lock, and holding it
            // across addUsers keeps the snapshot consistent with the batch just merged.
            synchronized (this.layout.usersById) {
                RecommendedPeopleLayout.addUsers(this.layout, this.list);
                this.layout.adapter.replacePeople(new ArrayList(this.layout.usersById.values()));
            }
        }
    }
}
