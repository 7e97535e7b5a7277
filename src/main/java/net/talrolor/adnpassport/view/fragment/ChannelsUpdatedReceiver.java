/*
 * Listens for the alert manager's channels-updated broadcast. On success, it pushes the fragment's
 * current channels into its alerts list layout. On failure, it shows a generic error message as a
 * long toast. Any other action is ignored.
 */
package net.talrolor.adnpassport.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import net.talrolor.adnpassport.auth.AppUtils;
import net.talrolor.passport.R;

final class ChannelsUpdatedReceiver extends BroadcastReceiver {
    private AbstractAlertsInboxFragment fragment;

    ChannelsUpdatedReceiver(final AbstractAlertsInboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        if("net.talrolor.adnpassport.manager.AlertMessageManager.intent.channels_updated".equals(action)) {
            // The extra defaults to false, so a broadcast without it is treated as a failure.
            final boolean success = intent.getBooleanExtra("net.talrolor.adnpassport.manager.AlertMessageManager.extras.success", false);
            if(success) {
                // The list layout is null when the fragment's view does not exist. The update is
                // then skipped, not applied.
                if(this.fragment.alertsListLayout != null) {
                    this.fragment.alertsListLayout.setChannels(this.fragment.getChannels());
                }
            } else {
                AppUtils.showMessage(context, R.string.dialog_generic_error_message, Toast.LENGTH_LONG);
            }
        }
    }
}
