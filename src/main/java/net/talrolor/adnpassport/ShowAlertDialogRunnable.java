/*
 * Shows an alert dialog on the given activity with a title resource, a message string and a single
 * OK button whose clicks go to the listener. With a null listener, OK only closes the dialog.
 */
package net.talrolor.adnpassport;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class ShowAlertDialogRunnable implements Runnable {
    private BasePassportActivity activity;
    private String message;
    private int titleResId;
    private DialogInterface.OnClickListener listener;

    ShowAlertDialogRunnable(BasePassportActivity activity, String message, int titleResId, DialogInterface.OnClickListener listener) {
        this.activity = activity;
        this.message = message;
        this.titleResId = titleResId;
        this.listener = listener;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setMessage(this.message);
        builder.setTitle(this.titleResId);
        builder.setPositiveButton(android.R.string.ok, this.listener);
        builder.create().show();
    }
}
