/*
 * Builds a vertical settings group whose inflated header text view gets the regular font and, when
 * attributes are given, the text at index 0 of StyleableAttributes.SettingsGroupLayout.
 */
package net.talrolor.adnpassport.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.PassportUtils;

import net.talrolor.adnpassport.StyleableAttributes;
import net.talrolor.passport.R;

public class SettingsGroupLayout extends LinearLayout
{
	public SettingsGroupLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		this.setOrientation(LinearLayout.VERTICAL);
		
		LayoutInflater.from(getContext()).inflate(R.layout.component_settings_group, this, true);
		TextView textView = (TextView) findViewById(R.id.SettingsGroupTextView);
		
		Typeface font = PassportUtils.getMontserratRegular(getContext());
		textView.setTypeface(font);
		
		if(attrs != null)
		{
			TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttributes.SettingsGroupLayout);
			
			// Read before recycle, which must come after every read from the typed array.
			String text = typedArray.getString(0);
			
			typedArray.recycle();
			
			textView.setText(text);
		}
	}
}
