/*
 * Creates and shows an indeterminate progress dialog with the given message resource. It is
 * non-cancelable, so back cannot close it. It is stored in the activity's progressDialog field,
 * where DismissProgressDialogRunnable closes and clears it.
 */
package net.talrolor.adnpassport;

import android.app.ProgressDialog;

final class ShowProgressDialogRunnable implements Runnable {
    private BasePassportActivity activity;
    private int messageResId;

    ShowProgressDialogRunnable(BasePassportActivity activity, int messageResId) {
        this.activity = activity;
        this.messageResId = messageResId;
    }

    @Override
    public final void run() {
        this.activity.progressDialog = new ProgressDialog(this.activity);
        this.activity.progressDialog.setMessage(this.activity.getString(this.messageResId));
        this.activity.progressDialog.setCancelable(false);
        this.activity.progressDialog.setIndeterminate(true);
        this.activity.progressDialog.show();
    }
}
