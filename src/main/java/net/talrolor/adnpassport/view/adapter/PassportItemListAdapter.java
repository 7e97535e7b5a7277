package net.talrolor.adnpassport.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import net.talrolor.adnpassport.model.MenuItem;

/**
 * Side menu adapter; a recycled view is returned as-is, so it keeps the item it was first built
 * for.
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
        if (view == null)
        {
        	view = new SideMenuItemLayout(this, getContext(), passportListItem);
        }
        
        return view;
    }
}
