/*
 * Moves the find-people screen to its next screen; CountCheckListener passes it as the prompt's
 * action.
 */
package net.talrolor.adnpassport;

final class FindPeopleProceedRunnable implements Runnable {
	private CountCheckListener parent;
	
	FindPeopleProceedRunnable(CountCheckListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		parent.activity.goToNextScreen();
	}
}
