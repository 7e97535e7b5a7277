/*
 * Spinner adapter for credit cards. Both the closed and the drop-down views come from one helper,
 * which builds a fresh CreditCardItemView with the matching layout.
 */
package net.talrolor.adnpassport.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import net.talrolor.adnprivatelib.data.CreditCard;

public final class CreditCardAdapter extends ArrayAdapter<CreditCard>
{
	public CreditCardAdapter(Context context, List<CreditCard> creditCards)
	{
		super(context, -1, creditCards);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// convertView is ignored, so every call inflates a new row.
		return createCardView(position, false);
	}



	@Override
	public final View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		return createCardView(position, true);
	}

	/**
	 * dropDown selects the drop-down layout rather than the closed spinner layout; the row is then
	 * filled from the card at position.
	 */
	private View createCardView(int position, boolean dropDown)
	{
		CreditCard card = getItem(position);
		CreditCardItemView view = new CreditCardItemView(this, getContext(), dropDown);
		view.bindCard(card);
		return view;
	}
}
