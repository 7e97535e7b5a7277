/*
 * Builds a clickable settings row with a title in the regular font, takes its text from attribute
 * index 0, and chooses between a bordered and a borderless background selector.
 */
package net.talrolor.adnpassport.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.PassportUtils;

import net.talrolor.adnpassport.StyleableAttributes;
import net.talrolor.passport.R;

public class SettingsItemLayout extends RelativeLayout
{
	private TextView titleView;
	
	public SettingsItemLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		setClickable(true);
		
		LayoutInflater.from(getContext()).inflate(R.layout.component_settings_item, this, true);
		
		titleView = (TextView) findViewById(R.id.SettingsItemTextView);
		
		Typeface font = PassportUtils.getMontserratRegular(getContext());
		titleView.setTypeface(font);
		
		int backgroundRes = R.drawable.selector_settings_item;
		
		if(attrs != null)
		{
			TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttributes.SettingsItemLayout);
			
			String text = typedArray.getString(0);			
			// A true value at index 1 selects the borderless selector; an absent or false value
			// keeps the bordered default.
			if(typedArray.getBoolean(1, false))
			{
				backgroundRes = R.drawable.selector_settings_item_no_border;				
			}
			
			
			typedArray.recycle();
			
			titleView.setText(text);
		}
		
		// Set outside the attribute check, so a row built without attributes still gets the
		// bordered selector.
		setBackgroundResource(backgroundRes);
	}
}
