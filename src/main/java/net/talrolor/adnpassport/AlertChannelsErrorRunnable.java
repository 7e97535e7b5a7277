/*
 * Shows a long toast with the alert-channels error text in the callback's activity;
 * MyAlertChannelsCallback posts it to the activity's handler when its request fails.
 */
package net.talrolor.adnpassport;

import android.widget.Toast;

import net.talrolor.passport.R;

final class AlertChannelsErrorRunnable implements Runnable {
    private MyAlertChannelsCallback callback;

    AlertChannelsErrorRunnable(MyAlertChannelsCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Toast.makeText(callback.activity, R.string.my_alert_channels_error, Toast.LENGTH_LONG).show();
    }
}
