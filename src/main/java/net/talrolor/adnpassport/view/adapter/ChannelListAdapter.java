/*
 * List adapter for channels. Each row is a ChannelListItemView that is created once and then
 * rebound with bind() whenever the list recycles it; setChannels swaps the contents in place and
 * refreshes the list.
 */
package net.talrolor.adnpassport.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.alwaysallthetime.adnlib.data.Channel;

import java.util.List;

public final class ChannelListAdapter extends ArrayAdapter<Channel>
{
	private final List<Channel> channels;
	
	public ChannelListAdapter(Context context, List<Channel> channels)
	{
		// Passes -1 as the resource id because getView builds its own views and never uses a
		// layout resource.
		super(context, -1, channels);
		this.channels = channels;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		final Channel channel = getItem(position);
		
		View view = convertView;
		if(view == null)
		{
			view = new ChannelListItemView(this, getContext());
		}

		((ChannelListItemView)view).bind(channel);
		
		return view;
	}
	
	/**
	 * Replaces the contents of the list given to the constructor, which the ArrayAdapter also
	 * holds, and then asks the list to redraw.
	 */
	public final void setChannels(List<Channel> channels)
	{
		this.channels.clear();
		this.channels.addAll(channels);
		this.notifyDataSetChanged();
	}
}
