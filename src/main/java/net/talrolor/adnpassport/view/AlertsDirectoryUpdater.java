/*
 * Runnable that swaps a fresh AlertsDirectoryListAdapter, built from the given list, into an
 * AlertsDirectoryLayout's list view. It also sets a no-results message on the layout's empty text
 * view when the list is empty, or when it holds one entry without a channel.
 */
package net.talrolor.adnpassport.view;

import java.util.List;

import net.talrolor.adnpassport.view.adapter.AlertsDirectoryListAdapter;
import net.talrolor.adnpassport.view.adapter.ChannelOrStringList;
import net.talrolor.passport.R;

final class AlertsDirectoryUpdater implements Runnable {
    private AlertsDirectoryLayout layout;
    private List list;

    AlertsDirectoryUpdater(AlertsDirectoryLayout layout, List list) {
        this.layout = layout;
        this.list = list;
    }

    @Override
    public final void run() {
        // Stored on the layout itself, so later code on the layout sees the adapter that is now on
        // screen.
        layout.listAdapter = new AlertsDirectoryListAdapter(layout.getContext(), list);

        layout.listView.setAdapter(layout.listAdapter);
        // Assumes the list holds ChannelOrStringList entries.
        if (list.size() == 0 || (list.size() == 1 && !((ChannelOrStringList)list.get(0)).hasChannel()))
            layout.emptyTextView.setText(R.string.alerts_directory_search_no_results);
    }
}
