/*
 * Spinner row for one credit card, inflating either the drop-down or the closed layout and showing
 * the card type with its last four digits.
 */
package net.talrolor.adnpassport.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.talrolor.adnprivatelib.data.CreditCard;
import net.talrolor.passport.R;

final class CreditCardItemView extends LinearLayout
{
	private TextView cardNumberView;

	public CreditCardItemView(CreditCardAdapter adapter, Context context, boolean forDropDown)
	{
		super(context);

		setOrientation(LinearLayout.HORIZONTAL);
		LayoutInflater.from(context).inflate(forDropDown ? R.layout.adapter_credit_card_spinner_dropdown : R.layout.adapter_credit_card_spinner, this, true);

		cardNumberView = (TextView) findViewById(R.id.CreditCardSpinnerCardNumberTextView);
	}

	public final void bindCard(CreditCard card)
	{
		// For example, type "Visa" with last4 "4242" shows "Visa ending in 4242".
		cardNumberView.setText(card.getType() + " ending in " + card.getLast4());
	}
}
