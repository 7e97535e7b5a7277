package net.talrolor.adnpassport;

import android.app.ProgressDialog;

/**
 * Built with an activity and a string resource; creates the activity's progress dialog and shows
 * it when run.
 */
final class ShowProgressDialogRunnable implements Runnable {
    private BasePassportActivity activity;
    private int messageResId;

    ShowProgressDialogRunnable(BasePassportActivity activity, int messageResId) {
        this.activity = activity;
        this.messageResId = messageResId;
    }

    @Override
    public final void run() {
        ((BasePassportActivity) this.activity).progressDialog = new ProgressDialog(this.activity);
        ((BasePassportActivity) this.activity).progressDialog.setMessage(this.activity.getString(this.messageResId));
        ((BasePassportActivity) this.activity).progressDialog.setCancelable(false);
        ((BasePassportActivity) this.activity).progressDialog.setIndeterminate(true);
        ((BasePassportActivity) this.activity).progressDialog.show();
    }
}
