/*
 * Handles the server's answer to sending a message from the compose-alert screen. On success it
 * hides the progress indicator and posts a runnable to the activity's handler, passing the
 * returned message. On error it hides the indicator and shows a generic error toast.
 */
package net.talrolor.adnpassport;

import android.widget.Toast;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;
import com.alwaysallthetime.adnlib.data.Message;

import net.talrolor.adnpassport.auth.AppUtils;
import net.talrolor.passport.R;

final class ComposeAlertMessageCallback extends com.alwaysallthetime.adnlib.response.MessageResponseHandler {
    final ComposeAlertActivity activity;

    ComposeAlertMessageCallback(ComposeAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(IAppDotNetObject response) {
        Message message = (Message) response;
        AppUtils.dismissProgress();
        this.activity.handler.post(new ComposeAlertMessageSentRunnable(this, message));
    }

    @Override
    public final void onError(Exception error) {
        // The library's own error handling runs first, then the indicator is hidden before the
        // toast appears.
        super.onError(error);
        AppUtils.dismissProgress();
        AppUtils.showMessage(this.activity, R.string.dialog_generic_error_message, Toast.LENGTH_LONG);
    }
}
