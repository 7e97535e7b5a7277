package net.talrolor.adnpassport.view;

import android.content.DialogInterface;

/**
 * The settings layout argument is accepted but not used.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
    DismissClickListener(SettingsLayout settingsLayout) {}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
       dialog.dismiss();
    }
}
