package net.talrolor.adnpassport;

/**
 * Deferred call that refreshes the people list on the given activity.
 */
final class FindPeopleRefreshRunnable implements Runnable {
	private FindPeopleActivity activity;
	
	FindPeopleRefreshRunnable(FindPeopleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.goToNextScreen();
	}
}
