/*
 * Broadcast receiver that, on either of the avatar or cover update actions, reloads the user from
 * AccountPrefs and pushes it into the SideMenu banner. Any other action is ignored.
 */
package net.talrolor.adnpassport.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.talrolor.adnpassport.manager.AccountPrefs;

final class UserUpdateReceiver extends BroadcastReceiver {
    private SideMenu sideMenu;

    UserUpdateReceiver(SideMenu sideMenu) {
        this.sideMenu = sideMenu;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Comparing from the literal side means a null action simply fails the match.
        if ("net.talrolor.adnpassport.EditProfileActivity.intent.avatar".equals(action)
                || "net.talrolor.adnpassport.EditProfileActivity.intent.cover".equals(action))
            this.sideMenu.setUser(AccountPrefs.getTokenObject().getUser());
    }
}
