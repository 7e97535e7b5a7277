/*
 * Dialog click listener for PhoneEnrollActivity whose click simply cancels the dialog it belongs
 * to.
 */
package net.talrolor.adnpassport;

import android.content.DialogInterface;

final class PhoneEnrollCancelListener implements DialogInterface.OnClickListener {
    PhoneEnrollCancelListener(PhoneEnrollActivity activity) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
