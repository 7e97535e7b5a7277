/*
 * Handles the server's answer to a file upload started from the compose-alert screen. On success
 * it hides the progress indicator, stores the returned file on the activity and posts a
 * photo-label update to the activity's handler. On error it hides the indicator and shows a
 * generic error toast.
 */
package net.talrolor.adnpassport;

import android.widget.Toast;

import com.alwaysallthetime.adnlib.data.File;
import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import net.talrolor.adnpassport.auth.AppUtils;
import net.talrolor.passport.R;

final class ComposeAlertFileCallback extends com.alwaysallthetime.adnlib.response.FileResponseHandler {
    final ComposeAlertActivity activity;

    ComposeAlertFileCallback(ComposeAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(IAppDotNetObject response) {
        File file = (File) response;
        AppUtils.dismissProgress();
        this.activity.attachedFile = file;
        // The runnable is posted, so the label changes on the thread of the activity's handler,
        // and attachedFile is set before it runs.
        this.activity.handler.post(new ComposeAlertPhotoLabelRunnable(this));
    }

    @Override
    public final void onError(Exception error) {
        super.onError(error);
        AppUtils.dismissProgress();
        AppUtils.showMessage(this.activity, R.string.dialog_generic_error_message, Toast.LENGTH_LONG);
    }
}
