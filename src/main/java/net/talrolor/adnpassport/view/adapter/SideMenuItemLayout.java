/*
 * Builds one side-menu row: the constructor inflates the row layout into this RelativeLayout, then
 * fills its icon and title from the given MenuItem and sets PassportUtils' regular Montserrat
 * typeface on the title.
 */
package net.talrolor.adnpassport.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.PassportUtils;

import net.talrolor.adnpassport.model.MenuItem;
import net.talrolor.passport.R;

final class SideMenuItemLayout extends RelativeLayout {
    private MenuItem menuItem;

    public SideMenuItemLayout(PassportItemListAdapter adapter, Context context, MenuItem menuItem) {
        super(context);
        this.menuItem = menuItem;
        // Inflating with attachToRoot true makes this view the parent, so the findViewById calls
        // below search the children just added.
        LayoutInflater.from(getContext()).inflate(R.layout.adapter_side_menu_list, this, true);

        ImageView imageView = (ImageView)this.findViewById(R.id.SideMenuAdapterImageView);
        imageView.setImageResource(this.menuItem.getIconRes());
        TextView textView = (TextView)this.findViewById(R.id.SideMenuAdapterTextView);
        textView.setText(this.menuItem.getTitleRes());
        textView.setTypeface(PassportUtils.getMontserratRegular(getContext()));
    }
}
