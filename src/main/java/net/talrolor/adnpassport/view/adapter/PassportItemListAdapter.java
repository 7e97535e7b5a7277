package net.talrolor.adnpassport.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import net.talrolor.adnpassport.model.MenuItem;

/**
 * Side menu adapter; a row is built for one item, so a recycled row is reused only for that item.
 */
public final class PassportItemListAdapter extends ArrayAdapter<MenuItem>
{
	public PassportItemListAdapter(Context context, List<MenuItem> items)
	{
		super(context, 0, items);
	}
	
	@Override
    public final View getView(int position, View convertView, ViewGroup parent)
	{
        MenuItem passportListItem = getItem(position);
        View view = convertView;
        if (view == null || view.getTag() != passportListItem)
        {
        	view = new SideMenuItemLayout(this, getContext(), passportListItem);
        	view.setTag(passportListItem);
        }
        
        return view;
    }
}
