package net.talrolor.adnpassport;

import java.util.List;

/**
 * Shows the challenge choices on the activity with the methods from the response.
 */
final class AuthorizationChallengeRunnable implements Runnable {
		
	private AuthorizationTokenCallback parent;
	private List list;

	AuthorizationChallengeRunnable(AuthorizationTokenCallback parent, List list) {
		this.parent = parent;
		this.list = list;
	}

	@Override
	public void run() {
		AuthorizationPermissionsActivity.showChallenge(parent.activity, list);
	}
}
