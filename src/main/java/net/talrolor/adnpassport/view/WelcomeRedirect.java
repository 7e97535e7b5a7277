/*
 * Posted by LogOutRequestCallback, this Runnable closes the logout progress dialog and then starts
 * WelcomeActivity as the only activity in a fresh task.
 */
package net.talrolor.adnpassport.view;

import android.content.Intent;

import net.talrolor.adnpassport.WelcomeActivity;

final class WelcomeRedirect implements Runnable {
    private LogOutRequestCallback callback;

    WelcomeRedirect(LogOutRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Needs the progressDialog that logOut created; otherwise dismissProgressDialog
        // dereferences null.
        SettingsLayout.dismissProgressDialog(this.callback.settingsLayout);

        Intent loginIntent = new Intent(this.callback.settingsLayout.getContext(), WelcomeActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK must be combined with FLAG_ACTIVITY_NEW_TASK, and together they
        // remove the existing task's activities, so Back cannot return to signed-in screens.
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        this.callback.settingsLayout.getContext().startActivity(loginIntent);
    }
}
