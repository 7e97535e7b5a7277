/*
 * Stores the newly selected page index on the main activity, then asks the activity to update its
 * selection.
 */
package net.talrolor.adnpassport;

import net.talrolor.adnpassport.view.IndexListener;

final class MainPageSelectionListener implements IndexListener {
	private MainActivity activity;
	
	MainPageSelectionListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onIndexChanged(int newIndex) {
		activity.selectedIndex = newIndex;
		activity.updateSelection();
	}
}
