/*
 * Receives the result of a Stripe card tokenization and, on success, passes the token id to
 * BackerContributionActivity.processStripeToken.
 */
package net.talrolor.adnpassport;

import android.util.Log;
import android.widget.Toast;

import com.stripe.android.TokenCallback;
import com.stripe.android.model.Token;

import net.talrolor.adnpassport.auth.AppUtils;

final class StripeTokenCallback extends TokenCallback {
	
	private BackerContributionActivity activity;
	
	StripeTokenCallback(BackerContributionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(Token token) {
		BackerContributionActivity.processStripeToken(activity, token.getId());
	}
	
	@Override
	public final void onError(Exception error) {
		// On failure the error is logged, the progress indicator is dismissed, and the exception's
		// own localized message is shown as a toast instead of a generic one.
		Log.e("ADNPassport_BackerContributionActivity", error.getMessage(), error);
		AppUtils.dismissProgress();
		AppUtils.showMessage(activity, error.getLocalizedMessage(), Toast.LENGTH_LONG);
	}
}
