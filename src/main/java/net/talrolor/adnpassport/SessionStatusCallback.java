/*
 * Forwards every Facebook session state change, with the session and any exception, to
 * AuthorizationWelcomeActivity.onSessionStatusChanged for the activity given at construction.
 */
package net.talrolor.adnpassport;

import com.facebook.Session;
import com.facebook.SessionState;

final class SessionStatusCallback implements Session.StatusCallback {

	private AuthorizationWelcomeActivity activity;
	
	SessionStatusCallback(AuthorizationWelcomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public final void call(Session session, SessionState state, Exception exception) {
		AuthorizationWelcomeActivity.onSessionStatusChanged(activity, session, state, exception);
	}
}
