/*
 * Reacts to Facebook session changes for WelcomeActivity. An opened session is logged and, only if
 * the Facebook button was pressed, passed on to AppUtils.loginWithFacebook with the activity and
 * its handler. A closed session is only logged, and other states are ignored.
 */
package net.talrolor.adnpassport;

import android.util.Log;

import com.facebook.Session;
import com.facebook.SessionState;

import net.talrolor.adnpassport.auth.AppUtils;

final class WelcomeSessionCallback implements Session.StatusCallback {
    private WelcomeActivity activity;

    WelcomeSessionCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Session session, SessionState state, Exception exception) {
        if (state.isOpened()) {
            Log.i("ADNPassport_WelcomeActivity", "Logged in...");
            if (activity.facebookLoginPending) {
                AppUtils.loginWithFacebook(activity, activity.handler, null, 101);
            }
        } else if (state.isClosed()) {
            Log.i("ADNPassport_WelcomeActivity", "Logged out...");
        }
    }
}
