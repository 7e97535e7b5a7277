/*
 * Stores a loaded backer campaign on BackerActivity, then posts a BackerCampaignRunnable so the
 * activity applies it on its handler thread; failures reach only the base handler.
 */
package net.talrolor.adnpassport;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import net.talrolor.adnprivatelib.data.Campaign;

final class BackerCampaignLoadCallback extends net.talrolor.adnprivatelib.response.BackerCampaignCallback {

	final BackerActivity activity;
	
	BackerCampaignLoadCallback(BackerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(IAppDotNetObject response) {
		final Campaign campaign = (Campaign)response;
		// The field is set before posting, so it already holds the campaign when the runnable
		// runs.
		activity.campaign = campaign;

		activity.handler.post(new BackerCampaignRunnable(this, campaign));
	}

	@Override
	public final void onError(Exception error) {
		super.onError(error);
	}
}
