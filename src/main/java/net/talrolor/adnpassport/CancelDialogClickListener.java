/*
 * Dialog button listener whose click just cancels the dialog; InvalidVerificationDialogRunnable
 * uses it for its OK button.
 */
package net.talrolor.adnpassport;

import android.content.DialogInterface;

final class CancelDialogClickListener implements DialogInterface.OnClickListener {

    CancelDialogClickListener(InvalidVerificationDialogRunnable dialogRunnable) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
