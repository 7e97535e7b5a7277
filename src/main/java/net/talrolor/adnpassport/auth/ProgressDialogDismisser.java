/*
 * Dismisses the progress dialog held in the shared AppUtils.progressDialog field and clears the
 * field; does nothing when none exists.
 */
package net.talrolor.adnpassport.auth;

/**
 * Dismisses the progress dialog.
 *
 */
final class ProgressDialogDismisser implements Runnable {

    ProgressDialogDismisser() {}

    public final void run() {
        if (AppUtils.progressDialog != null) {
            AppUtils.progressDialog.dismiss();
            AppUtils.progressDialog = null;
        }
    }
}
