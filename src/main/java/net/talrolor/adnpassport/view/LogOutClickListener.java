/*
 * Positive-button handler for the logout confirmation, which closes the dialog and starts
 * SettingsLayout.logOut.
 */
package net.talrolor.adnpassport.view;

import android.content.DialogInterface;

final class LogOutClickListener implements DialogInterface.OnClickListener {
    private SettingsLayout settingsLayout;

    LogOutClickListener(SettingsLayout settingsLayout) {
        this.settingsLayout = settingsLayout;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The confirmation is dismissed first, so it is gone before logOut shows its own progress
        // dialog.
        dialog.dismiss();
        SettingsLayout.logOut(this.settingsLayout);
    }
}
