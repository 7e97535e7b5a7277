package net.talrolor.adnpassport;

/**
 * Continue action run from the prompt: moves on to the next screen.
 */
final class FindPeopleContinueRunnable implements Runnable {
	private FindPeopleActivity activity;
	
	FindPeopleContinueRunnable(FindPeopleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.goToNextScreen();
	}
}
