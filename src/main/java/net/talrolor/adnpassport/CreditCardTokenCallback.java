/*
 * Handles the response to a credit-card request by passing the returned card's token to
 * BackerContributionActivity.processCardToken; on failure it dismisses the progress indicator and
 * shows a generic error toast.
 */
package net.talrolor.adnpassport;

import android.widget.Toast;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import net.talrolor.adnpassport.auth.AppUtils;
import net.talrolor.adnprivatelib.data.CreditCard;

final class CreditCardTokenCallback extends net.talrolor.adnprivatelib.response.CreditCardCallback {

	private BackerContributionActivity activity;
	
	CreditCardTokenCallback(BackerContributionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(IAppDotNetObject response) {
		final CreditCard card = (CreditCard)response;
		// Progress is not dismissed here, so it stays visible while the token is processed.
		BackerContributionActivity.processCardToken(activity, card.getToken());	
	}

	@Override
	public final void onError(Exception error) {
		super.onError(error);
		AppUtils.dismissProgress();
		AppUtils.showMessage(activity, net.talrolor.passport.R.string.dialog_generic_error_message, Toast.LENGTH_LONG);
	}
}
