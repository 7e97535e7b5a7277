package net.talrolor.adnpassport.view;

import android.content.DialogInterface;

/**
 * Dismisses the log-out confirmation without logging out. The settings layout argument is
 * accepted but not used.
 */
final class CancelLogOutClickListener implements DialogInterface.OnClickListener {
    CancelLogOutClickListener(SettingsLayout settingsLayout) {}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
       // Only the dialog closes and nothing else is touched, so the user stays logged in.
       dialog.dismiss();
    }
}
