// Stand-in for the com.facebook sign-in SDK (3.x): Session. There is no login screen: opening a
// session reports the outcome fixed when the session was made.
package com.facebook;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * A sign-in session. Tests make the signed-in session with {@link #Session(String)} and set it
 * with {@link #setActiveSession(Session)}.
 */
public class Session {
    private static Session activeSession;

    private final String accessToken;
    private SessionState state = SessionState.CREATED;

    /**
     * A session whose login yields accessToken; null stands for a login that does not succeed.
     */
    public Session(String accessToken) {
        this.accessToken = accessToken;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    /**
     * Opens the active session (a new one that cannot log in when none is set).
     */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        // allowLoginUI is ignored here; the real SDK opens nothing and returns null when it is
        // false and no token is cached.
        if (activeSession == null) {
            activeSession = new Session(null);
        }
        activeSession.open(callback);
        return activeSession;
    }

    public void openForRead(OpenRequest request) {
        open(request.callback);
    }

    /**
     * Reports the login outcome to callback on the main thread, as after the real login screen.
     */
    private void open(final StatusCallback callback) {
        state = accessToken != null ? SessionState.OPENED : SessionState.CLOSED_LOGIN_FAILED;
        final Exception error = accessToken != null ? null : new Exception("Login was not completed");
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.call(this, state, error));
        }
    }

    /**
     * Null unless the session is open.
     */
    public String getAccessToken() {
        return state.isOpened() ? accessToken : null;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public boolean isClosed() {
        return state.isClosed();
    }

    /**
     * Receives session state changes.
     */
    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    /**
     * What to ask for when a session is opened.
     */
    public static class OpenRequest {
        private StatusCallback callback;

        public OpenRequest(Activity activity) {
        }

        public OpenRequest setPermissions(List<String> permissions) {
            // The permissions are dropped here; the real request asks for them at login.
            return this;
        }

        public OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }
    }
}
