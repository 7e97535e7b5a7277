/*
 * Completes a contribution. On success it dismisses the progress indicator, shows a success toast,
 * returns the updated campaign as JSON in the result intent and closes the activity. On failure it
 * dismisses progress and shows a generic error, and the activity stays open.
 */
package net.talrolor.adnpassport;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.alwaysallthetime.adnlib.gson.AppDotNetGson;
import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import net.talrolor.adnpassport.auth.AppUtils;
import net.talrolor.adnprivatelib.data.Campaign;

final class ContributionResultCallback extends net.talrolor.adnprivatelib.response.BackerCampaignCallback {

	private BackerContributionActivity activity;
	
	ContributionResultCallback(BackerContributionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(IAppDotNetObject response) {
		final Campaign campaign = (Campaign)response;
		AppUtils.dismissProgress();
		AppUtils.showMessage(activity, net.talrolor.passport.R.string.backer_contribution_successful, Toast.LENGTH_LONG);

		Intent intent = new Intent();
		// This uses the persistence Gson instance, so the caller can rebuild the Campaign from
		// EXTRA_CAMPAIGN with the same Gson.
		intent.putExtra(BackerContributionActivity.EXTRA_CAMPAIGN, AppDotNetGson.getPersistenceInstance().toJson(campaign));
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	@Override
	public final void onError(Exception error) {
		super.onError(error);
		AppUtils.dismissProgress();
		AppUtils.showMessage(activity, net.talrolor.passport.R.string.dialog_generic_error_message, Toast.LENGTH_LONG);
	}
}
