package net.talrolor.adnpassport.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alwaysallthetime.adnlib.data.Channel;
import com.applidium.shutterbug.FetchableImageView;
import com.google.android.gms.maps.PassportUtils;

import java.util.List;

import net.talrolor.adnpassport.view.ButtonStyle;
import net.talrolor.adnpassport.view.OvalButton;
import net.talrolor.adnpassport.view.TagBubble;
import net.talrolor.passport.R;

/**
 * Alerts directory rows: an item holding strings is a row of tag bubbles, an item holding a
 * channel shows its icon, title, description, frequency and a subscribe toggle. Tag taps and
 * toggles are broadcast with the tag or the row position.
 */
public final class AlertsDirectoryListAdapter extends ArrayAdapter<ChannelOrStringList> implements View.OnClickListener
{
	private final boolean showSubscribe;

	public AlertsDirectoryListAdapter(Context context, List<ChannelOrStringList> items)
	{
		// Defaults to showing the subscribe toggle.
		this(context, items, true);
	}

	/**
	 * Without showSubscribe the rows have no subscribe toggle, as in the user's own channel list.
	 */
	public AlertsDirectoryListAdapter(Context context, List<ChannelOrStringList> items, boolean showSubscribe)
	{
		// The -1 layout ID is never inflated, because getView builds every row itself.
		super(context, -1, items);
		this.showSubscribe = showSubscribe;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ChannelOrStringList item = getItem(position);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Tag rows ignore convertView and are built fresh each time, because the number of bubbles
		// differs from item to item.
		if(!item.hasChannel())
		{
			ViewGroup tagsLayout = (ViewGroup) inflater.inflate(R.layout.adapter_alerts_directory_tags, parent, false);
			for(String tag : item.getStringList())
			{
				TagBubble bubble = new TagBubble(getContext(), tag);
				// The adapter handles all taps, and onClick tells bubbles from toggles by their
				// type.
				bubble.setOnClickListener(this);
				tagsLayout.addView(bubble);
			}
			return tagsLayout;
		}

		// Only channel rows are LinearLayouts, so a recycled tag row is never reused here.
		View view = convertView instanceof LinearLayout ? convertView
				: inflater.inflate(R.layout.adapter_alerts_directory_list, parent, false);
		Channel channel = item.getChannel();
		((FetchableImageView) view.findViewById(R.id.AlertsDirectoryAdapterIconImageView)).setImage(PassportUtils.getIconUrl(channel));
		((TextView) view.findViewById(R.id.AlertsDirectoryAdapterTitleTextView)).setText(PassportUtils.getTitle(channel));
		((TextView) view.findViewById(R.id.AlertsDirectoryAdapterDescriptionTextView)).setText(PassportUtils.getDescription(channel));
		TextView frequencyView = (TextView) view.findViewById(R.id.AlertsDirectoryAdapterFrequencyTextView);
		frequencyView.setText(PassportUtils.getFrequencyAverage(channel));
		frequencyView.setCompoundDrawablesWithIntrinsicBounds(PassportUtils.getBroadcastIconResource(channel), 0, 0, 0);

		OvalButton subscribeButton = (OvalButton) view.findViewById(R.id.AlertsDirectoryAdapterSubscribeButton);
		subscribeButton.setVisibility(showSubscribe ? View.VISIBLE : View.GONE);
		// A subscribed channel shows a gray unsubscribe button. Any other channel shows a green
		// subscribe button.
		subscribeButton.setText(getContext().getString(channel.isSubscribed() ? R.string.alerts_directory_unsubscribe : R.string.alerts_directory_subscribe));
		subscribeButton.setButtonColor(channel.isSubscribed() ? ButtonStyle.GRAY : ButtonStyle.GREEN);
		// The position is stored on every bind, because a recycled row can belong to a different
		// position each time. onClick reads it back.
		subscribeButton.setTag(position);
		subscribeButton.setOnClickListener(this);
		return view;
	}

	/**
	 * A lone tag row counts as no results, as AlertsDirectoryUpdater says, so the list shows its
	 * empty text.
	 */
	@Override
	public final boolean isEmpty()
	{
		return getCount() == 0 || (getCount() == 1 && !getItem(0).hasChannel());
	}

	/**
	 * A tag bubble broadcasts its tag, a subscribe toggle the position of its row.
	 */
	@Override
	public final void onClick(View v)
	{
		Intent intent;
		if(v instanceof TagBubble)
		{
			intent = new Intent("net.talrolor.adnpassport.view.adapter.AlertsDirectoryListAdapter.intent.tagTapped");
			intent.putExtra("net.talrolor.adnpassport.view.adapter.AlertsDirectoryListAdapter.extras.tag", ((TagBubble) v).getText());
		}
		else
		{
			intent = new Intent("net.talrolor.adnpassport.view.adapter.AlertsDirectoryListAdapter.intent.subscribeToggled");
			// Only bubbles and subscribe buttons get this listener, so any other view here is a
			// button tagged with its Integer position.
			intent.putExtra("net.talrolor.adnpassport.view.adapter.AlertsDirectoryListAdapter.extras.listPosition", (Integer) v.getTag());
		}
		// The adapter keeps no reference to whoever handles these. They go out as plain broadcasts
		// on the context.
		getContext().sendBroadcast(intent);
	}
}
