/*
 * Response handler for the device-deletion request sent during logout. Success and error both lead
 * to the same redirect, so the user always reaches the welcome screen.
 */
package net.talrolor.adnpassport.view;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;
import com.alwaysallthetime.adnlib.response.ResponseHandler;

final class LogOutRequestCallback extends ResponseHandler {
    /**
     * Package-visible so that WelcomeRedirect can reach the layout's dialog and context.
     */
    final SettingsLayout settingsLayout;

    LogOutRequestCallback(SettingsLayout settingsLayout) {
        this.settingsLayout = settingsLayout;
    }

    @Override
    public final void onSuccess(IAppDotNetObject response) {
        super.onSuccess(response);
        redirectToWelcome();
    }

    @Override
    public final void onError(Exception error) {
        super.onError(error);
        redirectToWelcome();
    }

    private void redirectToWelcome() {
        // Posted to the layout's Handler, so the redirect runs on the thread that built the layout
        // rather than on the response thread.
        this.settingsLayout.handler.post(new WelcomeRedirect(this));
    }
}
