/*
 * Listens for the new-alert broadcast. When it arrives, it asks AlertMessageManager to reload
 * channels for the fragment's activity.
 */
package net.talrolor.adnpassport.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.talrolor.adnpassport.manager.AlertMessageManager;

final class NewAlertReceiver extends BroadcastReceiver {
    private AlertsInboxTabbedFragment fragment;

    NewAlertReceiver(final AlertsInboxTabbedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        if("net.talrolor.adnpassport.GcmIntentService.intent.newAlert".equals(action)) {
            // Reloading channels is presumably what sends the channels-updated broadcast that
            // other receivers listen for.
            AlertMessageManager.getInstance().loadChannels(this.fragment.getActivity());
        }
    }
}
