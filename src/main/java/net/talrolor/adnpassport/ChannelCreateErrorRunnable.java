/*
 * Posted when creating an alert channel fails. It ends the progress display and shows a short
 * generic error toast in the callback's activity, from the activity's handler rather than inside
 * the response handler.
 */
package net.talrolor.adnpassport;

import android.widget.Toast;

import net.talrolor.passport.R;

final class ChannelCreateErrorRunnable implements Runnable {
    private CreateAlertChannelCallback callback;

    ChannelCreateErrorRunnable(CreateAlertChannelCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        net.talrolor.adnpassport.auth.AppUtils.dismissProgress();
        Toast.makeText(callback.activity,
               R.string.dialog_generic_error_message,
               Toast.LENGTH_SHORT)
               .show();
    }
}
