/*
 * Loads recommended users for the find-people screen on a background thread. A progress dialog is
 * shown before the load and dismissed after the load call returns. The results reach the layout
 * through RecommendedUsersListener.
 */
package net.talrolor.adnpassport;

import android.os.AsyncTask;

import net.talrolor.passport.R;

final class FindPeopleLoadTask extends AsyncTask<Void, Void, Void> {
	
	final FindPeopleResultsActivity activity;
	
	FindPeopleLoadTask(FindPeopleResultsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected Void doInBackground(Void... args) {
		UserListLoader.load(activity, new RecommendedUsersListener(this));
		return null;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showProgressDialog(R.string.find_people_dialog_body);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		activity.dismissProgressDialog();
	}
}
