/*
 * Receives the user's saved credit cards and posts a CreditCardDialogRunnable on the activity's
 * handler to show the card dialog; on failure only the base handler runs, so no dialog appears.
 */
package net.talrolor.adnpassport;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import net.talrolor.adnprivatelib.data.CreditCards;

final class CreditCardsLoadCallback extends net.talrolor.adnprivatelib.response.PaymentInfoCallback {

	final BackerContributionActivity activity;
	
	CreditCardsLoadCallback(BackerContributionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(IAppDotNetObject response) {
		final CreditCards cards = (CreditCards)response;
		activity.handler.post(new CreditCardDialogRunnable(this, cards));
	}

	@Override
	public final void onError(Exception error) {
		super.onError(error);
	}
}
