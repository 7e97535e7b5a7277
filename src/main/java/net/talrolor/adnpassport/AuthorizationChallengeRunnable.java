/*
 * Shows the authorization challenge with its offered methods on the permissions activity.
 * AuthorizationTokenCallback posts it to the handler after it stores the challenge.
 */
package net.talrolor.adnpassport;

import java.util.List;

final class AuthorizationChallengeRunnable implements Runnable {
		
	private AuthorizationTokenCallback parent;
	/**
	 * Raw list of challenge methods, passed through unchanged.
	 */
	private List permissions;

	AuthorizationChallengeRunnable(AuthorizationTokenCallback parent, List permissions) {
		this.parent = parent;
		this.permissions = permissions;
	}

	@Override
	public void run() {
		AuthorizationPermissionsActivity.showChallenge(parent.activity, permissions);
	}
}
