/*
 * Dismisses the edit-profile progress dialog first and only then finishes the activity.
 */
package net.talrolor.adnpassport;

final class EditProfileFinishRunnable implements Runnable {
    private EditProfileActivity activity;

    EditProfileFinishRunnable(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.dismissProgressDialog();
        activity.finish();
    }
}
