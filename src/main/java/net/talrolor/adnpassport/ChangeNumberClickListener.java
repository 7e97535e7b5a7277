/*
 * Handles the change-number button of the invalid-verification dialog. It cancels the dialog, then
 * calls PhoneEnrollActivity.showAddNumberLayout on the activity it reaches through the dialog
 * owner's callback.
 */
package net.talrolor.adnpassport;

import android.content.DialogInterface;

final class ChangeNumberClickListener implements DialogInterface.OnClickListener {
    private InvalidVerificationDialogRunnable dialogOwner;

    ChangeNumberClickListener(InvalidVerificationDialogRunnable dialogOwner) {
        this.dialogOwner = dialogOwner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        PhoneEnrollActivity.showAddNumberLayout(dialogOwner.callback.activity);
    }
}
