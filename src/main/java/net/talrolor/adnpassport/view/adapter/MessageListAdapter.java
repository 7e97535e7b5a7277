package net.talrolor.adnpassport.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.alwaysallthetime.adnlib.data.Message;

import java.util.List;

/**
 * Lists a channel's messages as AlertMessageListItem rows, reusing recycled rows.
 */
public final class MessageListAdapter extends ArrayAdapter<Message>
{
	/**
	 * The image width shared by all rows; 0 until the first row measures it.
	 */
	static int imageWidth;
	/**
	 * Static like imageWidth, so it is shared by every adapter instance and outlives any one of
	 * them.
	 */
	static LinearLayout.LayoutParams itemLayoutParams;
	/**
	 * Messages with an id at or below this one are shown as read; null shows all as unread.
	 */
	public String lastReadMessageId;
	
	public MessageListAdapter(Context context, List<Message> messages)
	{
		super(context, -1, messages);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled row is cast straight to AlertMessageListItem, because this adapter only ever
		// returns those.
		AlertMessageListItem item = convertView != null ? (AlertMessageListItem) convertView : new AlertMessageListItem(this, getContext());
		// Flags the last row, for example position 9 of 10 items.
		item.setMessage(getItem(position), position == getCount() - 1);
		return item;
	}
}
