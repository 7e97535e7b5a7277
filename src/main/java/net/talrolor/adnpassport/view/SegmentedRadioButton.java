/*
 * Draws a radio button as a flat segment. When checked, onDraw fills the whole view with the theme
 * color and writes white text. When unchecked, it fills the view white and writes theme-colored
 * text. In both cases it then outlines the view in the theme color. The colors and both fill
 * drawables are set up once at construction.
 */
package net.talrolor.adnpassport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import net.talrolor.passport.R;

public class SegmentedRadioButton extends RadioButton
{
	private int checkedTextColor;
	private int themeColor;
	private int strokeColor;
	private ColorDrawable checkedBackground;
	private ColorDrawable uncheckedBackground;
	
	public SegmentedRadioButton(Context context)
	{
		super(context);
		initColors();
	}
	
	public SegmentedRadioButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initColors();
	}
	
	public SegmentedRadioButton(Context context, AttributeSet attrs, int defAttr)
	{
		super(context, attrs, defAttr);
		initColors();
	}
	
	private void initColors()
	{
		checkedTextColor = getResources().getColor(android.R.color.white);
		themeColor = getResources().getColor(R.color.common_theme_color);
		
		checkedBackground = new ColorDrawable(themeColor);
		uncheckedBackground = new ColorDrawable(checkedTextColor);

		strokeColor = themeColor;
	}
	
	/**
	 * super.onDraw is not called, so the standard radio indicator and the view's own text
	 * rendering do not appear; the paint copies only the text size, not the view's typeface.
	 */
	@Override
	public void onDraw(Canvas canvas)
	{
		String text = getText().toString();
		Paint textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(getTextSize());
		Rect bounds = new Rect();
		textPaint.getTextBounds(text, 0, text.length(), bounds);
		
		if(isChecked())
		{
			checkedBackground.setBounds(0, 0, getWidth(), getHeight());
			checkedBackground.draw(canvas);
			textPaint.setColor(checkedTextColor);
		}
		else
		{
			uncheckedBackground.setBounds(0, 0, getWidth(), getHeight());
			uncheckedBackground.draw(canvas);
			textPaint.setColor(themeColor);
		}
		
		// Centers the text's bounding box: a 100 by 40 view with 60 by 14 text gives an x of 20
		// and a baseline y of 27.
		float xOrigin = (getWidth() - bounds.width()) / 2f;
		float yOrigin = (getHeight() + bounds.height()) / 2f;
		canvas.drawText(text, xOrigin, yOrigin, textPaint);
		
		// A stroke paint with the default width draws a hairline border along the view's edges.
		Paint strokePaint = new Paint();
		strokePaint.setColor(strokeColor);
		strokePaint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), strokePaint);
	}
}
