/*
 * Runnable that shows one indeterminate progress dialog kept in the shared AppUtils.progressDialog
 * field. It creates the dialog only when the field is null, so it reuses a dialog until
 * ProgressDialogDismisser clears the field. Message and title are set only when their resource ids
 * are not -1, so a reused dialog keeps text that an earlier run set.
 */
package net.talrolor.adnpassport.auth;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Shows a progress dialog.
 *
 */
final class ProgressDialogShower implements Runnable {

    private Context context;
    private int messageResId;
    private int titleResId;
    private boolean cancelable;

    /**
     * To set an attribute as unused, set it to -1.
     */
    ProgressDialogShower(Context context, int messageResId, int titleResId, boolean cancelable) {
        this.context = context;
        this.messageResId = messageResId;
        this.titleResId = titleResId;
        this.cancelable = cancelable;
    }

    public final void run() {
        if (AppUtils.progressDialog == null) {
            AppUtils.progressDialog = new ProgressDialog(context);
        }

        if (messageResId != -1) {
            AppUtils.progressDialog.setMessage(context.getString(messageResId));
        }
        if (titleResId != -1) {
            AppUtils.progressDialog.setTitle(titleResId);
        }
        AppUtils.progressDialog.setCancelable(cancelable);
        AppUtils.progressDialog.setIndeterminate(true);

        AppUtils.progressDialog.show();
    }
}
