/*
 * Builds a rounded button by inflating a layout holding one text view, then styling that text with
 * a font, a drop shadow and a color scheme. A style number, from the XML attribute or from
 * setColorByAttrEnumValue, is mapped by two parallel switches to a background selector and a text
 * color. Any unknown number falls back to green.
 */
package net.talrolor.adnpassport.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.PassportUtils;

import net.talrolor.adnpassport.StyleableAttributes;
import net.talrolor.passport.R;

public class OvalButton extends FrameLayout
{
	private TextView textView;
	
	public OvalButton(Context context)
	{
		super(context);
		initView(null);
	}
	
	public OvalButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(attrs);
	}
	
	public OvalButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView(attrs);
	}
	
	private void initView(AttributeSet attrs)
	{
		Context context = getContext();
		LayoutInflater.from(context).inflate(R.layout.component_oval_button, this, true);
		
		int backgroundResource;
		int textColor;

		textView = (TextView) findViewById(R.id.OvalButtonTextView);
		// Skipped in the layout editor preview, where the font helper is not run.
		if (!this.isInEditMode())
		{
			Typeface font = PassportUtils.getMontserratRegular(context);
			textView.setTypeface(font);
		}
		
		// Shadow of radius 2 px, offset 2 px downward with no horizontal offset.
		textView.setShadowLayer(2.0f, 0.0f, 2.0f,context.getResources().getColor(R.color.button_text_shadow));
		
		if(attrs != null)
		{
			// Index 0 is the color style, 1 the title and 2 the text size, following the order of
			// StyleableAttributes.OvalButton.
			TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttributes.OvalButton);
			String title = typedArray.getString(1);
			textView.setText(title);
			
			float textSize = typedArray.getDimension(2, -1);
			// The -1 default marks an absent size, so the text keeps the size from the inflated
			// layout; a given size is applied in raw pixels because getDimension already converted
			// it.
			if(textSize > -1)
			{
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			}
			
			int buttonColorOrdinal = typedArray.getInt(0, -1);
			if(buttonColorOrdinal != -1)
			{
				backgroundResource = getBackgroundForStyle(buttonColorOrdinal);
				textColor = getTextColorForStyle(buttonColorOrdinal);
			}
			else
			{
				backgroundResource = R.drawable.selector_oval_button_green;
				textColor = R.color.green_button_text;
			}
			typedArray.recycle();
		}
		else
		{
			backgroundResource = R.drawable.selector_oval_button_green;
			textColor = R.color.green_button_text;
		}
		
		setBackgroundResource(backgroundResource);
		
		textView.setTextColor(context.getResources().getColor(textColor));
	}
	
	public void setText(String text)
	{
		textView.setText(text);
	}
	
	public void setColorByAttrEnumValue(int value)
	{
		int backgroundResource = getBackgroundForStyle(value);
		int textColor = getTextColorForStyle(value);
		
		setBackgroundResource(backgroundResource);
		
		textView.setTextColor(getContext().getResources().getColor(textColor));
	}
	
	/**
	 * Relies on ButtonStyle ordinals matching the numbers 0 to 5 used by the two switches below.
	 */
	public void setButtonColor(ButtonStyle style)
	{
		setColorByAttrEnumValue(style.ordinal());
	}
	
	/**
	 * 0 green, 1 gray, 2 red, 3 blue, 4 blue with white border, 5 fb_blue; anything else gives
	 * green.
	 */
	private static int getBackgroundForStyle(int attrEnumValue)
	{
		int res;
		switch (attrEnumValue)
		{
			case 1:
				res = R.drawable.selector_oval_button_gray;
				break;
			case 2:
				res = R.drawable.selector_oval_button_red;
				break;
			case 3:
				res = R.drawable.selector_oval_button_blue;
				break;
			case 4:
				res = R.drawable.selector_oval_button_blue_white_border;
				break;
			case 5:
				res = R.drawable.selector_oval_button_fb_blue;
				break;
			case 0:
			default:
				res = R.drawable.selector_oval_button_green;
				break;
		}
		
		return res;
	}
	
	/**
	 * Styles 3, 4 and 5 share the blue text color, so they differ only in background.
	 */
	private static int getTextColorForStyle(int attrEnumValue)
	{
		int res;
		switch(attrEnumValue)
		{
			case 1:
				res = R.color.gray_button_text;
				break;
			case 2:
				res = R.color.red_button_text;
				break;
			case 3:
			case 4:
			case 5:
				res = R.color.blue_button_text;
				break;
			case 0:
			default:
				res = R.color.green_button_text;
				break;
		}
		
		return res;
	}
}
