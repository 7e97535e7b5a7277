/*
 * Routes the directory data manager's broadcasts to the fragment's layout. Alert channel updates
 * refresh the alerts directory. Interaction updates refresh the interactions.
 */
package net.talrolor.adnpassport.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DirectoryUpdateReceiver extends BroadcastReceiver {
    private DirectoryFragment fragment;

    DirectoryUpdateReceiver(final DirectoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // If the fragment has no layout yet, every broadcast is dropped. The layout must then load
        // current data on its own once it is built.
        if(this.fragment.layout != null) {
            final String action = intent.getAction();
            if("net.talrolor.adnpassport.manager.DirectoryDataManager.intent.alertChannelsUpdated".equals(action)) {
                this.fragment.layout.refreshAlertsDirectory();
            } else if("net.talrolor.adnpassport.manager.DirectoryDataManager.intent.interactionsUpdated".equals(action)) {
                this.fragment.layout.refreshInteractions();
            }
        }
    }
}
