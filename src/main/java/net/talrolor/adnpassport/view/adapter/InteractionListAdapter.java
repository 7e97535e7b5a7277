/*
 * List adapter for interactions. Each row is an InteractionItemView that is created once and
 * rebound on recycling; setInteractions replaces the list contents in place and refreshes the
 * list.
 */
package net.talrolor.adnpassport.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import net.talrolor.adnprivatelib.data.PrivateInteraction;

public final class InteractionListAdapter extends ArrayAdapter<PrivateInteraction>
{
	private List<PrivateInteraction> interactions;

	public InteractionListAdapter(Context context, List<PrivateInteraction> interactions)
	{
		super(context, -1, interactions);
		this.interactions = interactions;
	}
	
	/**
	 * Changes the same list that was passed to the ArrayAdapter, so getItem sees the new entries
	 * once the list is notified.
	 */
	public final void setInteractions(List<PrivateInteraction> interactions)
	{
		this.interactions.clear();
		this.interactions.addAll(interactions);
		notifyDataSetChanged();
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		PrivateInteraction interaction = getItem(position);
		View view = convertView;

		// A recycled view is reused, relying on bindInteraction to reset all of its text and
		// avatars.
		if(view == null)
		{
			view = new InteractionItemView(this, getContext());
		}

		((InteractionItemView)view).bindInteraction(interaction);
		return view;
	}
}
