/*
 * Builds and shows the error dialog for an invalid verification; PhoneEnrollSaveCallback posts it
 * after a failed save.
 */
package net.talrolor.adnpassport;

import android.app.AlertDialog;

import net.talrolor.passport.R;

final class InvalidVerificationDialogRunnable implements Runnable {
    final PhoneEnrollSaveCallback callback;

    InvalidVerificationDialogRunnable(PhoneEnrollSaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(callback.activity);
        // Not cancelable, so the user has to choose a button. OK only closes the dialog, while the
        // change-number button closes it and also calls showAddNumberLayout.
        builder.setMessage(R.string.phone_enroll_invalid_verification_dialog_message)
               .setCancelable(false)
               .setTitle(R.string.dialog_generic_error_title)
               .setPositiveButton(android.R.string.ok, new CancelDialogClickListener(this))
               .setNegativeButton(R.string.phone_enroll_invalid_verification_dialog_change_number_button, new ChangeNumberClickListener(this));

        builder.create().show();
    }
}
