/*
 * Runs after the enrollment service-ids request fails. It makes the add-number layout and the
 * description visible so a number can still be entered, then shows the generic error dialog.
 */
package net.talrolor.adnpassport;

import android.view.View;

import net.talrolor.passport.R;

final class PhoneEnrollErrorRunnable implements Runnable {
    private PhoneEnrollCallback callback;

    PhoneEnrollErrorRunnable(PhoneEnrollCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.activity.addNumberLayout.setVisibility(View.VISIBLE);
        callback.activity.descriptionView.setVisibility(View.VISIBLE);
        callback.activity.showMessageDialog(R.string.dialog_generic_error_title, callback.activity.getString(R.string.dialog_generic_error_message));
    }
}
