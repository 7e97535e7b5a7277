/*
 * Switches PhoneEnrollActivity from the add-number layout to the verify-number layout, keeping the
 * entered number and country.
 */
package net.talrolor.adnpassport;

import android.text.Editable;
import android.view.View;

final class PhoneVerifyRunnable implements Runnable {
    private PhoneVerifyCallback callback;

    PhoneVerifyRunnable(PhoneVerifyCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The number and country are read before bindReadOnlyLayout runs and written back after
        // it, so the entered values survive whatever that call does to these views.
        Editable number = callback.activity.numberEditText.getText();
        CharSequence country = callback.activity.countryValueView.getText();

        PhoneEnrollActivity.bindReadOnlyLayout(callback.activity, callback.activity.verifyNumberLayout, false);

        callback.activity.numberEditText.setText(number);
        callback.activity.countryValueView.setText(country);
        callback.activity.addNumberLayout.setVisibility(View.GONE);
        callback.activity.verifyNumberLayout.setVisibility(View.VISIBLE);
    }
}
