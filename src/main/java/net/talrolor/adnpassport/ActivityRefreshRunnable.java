/*
 * Runs a refresh of the activity held by the given channel-details callback whenever this runnable
 * is executed.
 */
package net.talrolor.adnpassport;

final class ActivityRefreshRunnable  implements Runnable {
	private AlertChannelDetailsCallback parent;
	
	ActivityRefreshRunnable(AlertChannelDetailsCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		parent.activity.refresh();
	}
}
