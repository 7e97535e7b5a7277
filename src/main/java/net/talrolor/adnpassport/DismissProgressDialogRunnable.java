/*
 * Closes the activity's progress dialog if one is open and clears the field, so a second run does
 * nothing and a later show starts from an empty field.
 */
package net.talrolor.adnpassport;

final class DismissProgressDialogRunnable implements Runnable {
    private BasePassportActivity activity;

    DismissProgressDialogRunnable(BasePassportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if(this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
            this.activity.progressDialog = null;
        }
    }
}
