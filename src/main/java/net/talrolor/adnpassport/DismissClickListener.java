package net.talrolor.adnpassport;

import android.content.DialogInterface;

/**
 * Closes the dialog so the user can enter the code again.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {

    DismissClickListener(InvalidVerificationDialogRunnable dialogRunnable) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
