package net.talrolor.adnpassport;

import android.app.Activity;
import android.widget.Toast;

import com.alwaysallthetime.adnlib.data.Message;

import net.talrolor.passport.R;

/**
 * Confirms a sent alert and closes the composer; the sent message itself is not needed.
 */
final class ComposeAlertMessageSentRunnable implements Runnable {
    /**
     * The message passed to the constructor is not kept.
     */
    private ComposeAlertMessageCallback callback;

    ComposeAlertMessageSentRunnable(ComposeAlertMessageCallback callback, Message message) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Toast.makeText(callback.activity, R.string.compose_alert_sent, Toast.LENGTH_SHORT).show();
        callback.activity.setResult(Activity.RESULT_OK);
        callback.activity.finish();
    }
}
