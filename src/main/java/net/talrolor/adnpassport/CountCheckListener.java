/*
 * Decides whether the find-people screen may move on. It adds the user's following count to the
 * number of recommended items, then either prompts or goes straight to the next screen.
 */
package net.talrolor.adnpassport;

import net.talrolor.adnpassport.view.ActionListener;
import net.talrolor.passport.R;

final class CountCheckListener implements ActionListener {
	final FindPeopleResultsActivity activity;
	
	CountCheckListener(FindPeopleResultsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onChanged() {
		
		int count = 0;
		// The count stays 0 until UserCallback has stored the user.
		if(activity.user != null) {
			count = activity.user.getCounts().getFollowing();
		}

		count += activity.recommendedLayout.getAdapterItemCount();
		// Example: following 3 plus 4 items gives 7; with 20 users this prompts, with 5 users it
		// proceeds.
		if(count < activity.recommendedLayout.getUserCount() && count < 10) {
			activity.showPromptDialog(R.string.find_people_verification, R.string.find_people_results_verification_button, new FindPeopleProceedRunnable(this));
		} else {
			activity.goToNextScreen();
		}
	}
}
