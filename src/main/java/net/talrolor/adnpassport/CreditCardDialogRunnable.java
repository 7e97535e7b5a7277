/*
 * Builds and shows the credit-card dialog for a contribution once the saved cards have loaded,
 * reading the tier, campaign, title and amount from the owning callback's activity.
 */
package net.talrolor.adnpassport;

import net.talrolor.adnpassport.view.fragment.CreditCardDialogFragment;
import net.talrolor.adnprivatelib.data.CreditCardList;
import net.talrolor.adnprivatelib.data.CreditCards;

final class CreditCardDialogRunnable implements Runnable {
	
	private CreditCardsLoadCallback owner;
	private CreditCards cards;
	
	CreditCardDialogRunnable(CreditCardsLoadCallback owner, CreditCards cards) {
		this.owner = owner;
		this.cards = cards;
	}

	@Override
	public final void run() {

		CreditCardList creditCardList = null;
		// A null response gives a null card list, which is passed to the dialog unchanged.
		if(cards != null) {
			creditCardList = cards.getCards();
		}
		// The label is a dollar sign followed by the formatted amount; for example, a formatted
		// "5.00" becomes "$5.00".
		String amount = "$" + BackerContributionActivity.formatAmount(owner.activity, owner.activity.getAmount());

		owner.activity.creditCardDialog = new CreditCardDialogFragment(owner.activity.contributionTier, 
				owner.activity.campaign, owner.activity.getContributionTitle(), amount, creditCardList);
		owner.activity.creditCardDialog.show(owner.activity.getSupportFragmentManager(), 
				CreditCardDialogFragment.class.getName());
	}
}
