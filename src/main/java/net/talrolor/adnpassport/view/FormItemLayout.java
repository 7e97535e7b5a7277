/*
 * Builds a clickable form row by inflating a shared item layout into itself and configuring it
 * from XML attributes. The segment position picks the background selector, the alignment picks
 * which of two text containers is shown, and the title fills the text view inside that container.
 * It also sets its own height and horizontal padding from dimension resources.
 */
package net.talrolor.adnpassport.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.PassportUtils;

import net.talrolor.adnpassport.StyleableAttributes;
import net.talrolor.passport.R;

public class FormItemLayout extends RelativeLayout
{
	private TextView labelView;
	
	public FormItemLayout(Context context)
	{
		super(context);
		initView(null);
	}
	
	public FormItemLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(attrs);
	}
	
	private void initView(AttributeSet attrs)
	{
		setClickable(true);
		LayoutInflater.from(getContext()).inflate(R.layout.component_form_item, this, true);
		
		Resources res = getResources();
		float padding = res.getDimension(R.dimen.form_layout_horizontal_padding);
		float height = res.getDimension(R.dimen.form_layout_height);

		int segmentPositionOrdinal = -1;
		String titleText = null;
		// Without attributes the text is centered
		int alignmentOrdinal = -1;
		
		if(attrs != null)
		{
			// Indexes 0, 1 and 2 read below are positions in the
			// StyleableAttributes.FormItemLayout array, used as title, segment position and
			// alignment, so they must follow that array's order.
			TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttributes.FormItemLayout);
			segmentPositionOrdinal = typedArray.getInt(1, SegmentPosition.MIDDLE.ordinal());
			
			int backgroundRes = R.drawable.selector_common_form_middle;
			// Values 0, 2 and 3 pick the top, bottom and single-item selectors; 1 or any other
			// value keeps the middle selector, which is also the result when the attribute is
			// absent.
			switch(segmentPositionOrdinal)
			{
			case 0:
				backgroundRes = R.drawable.selector_common_form_top;
				break;
			case 2:
				backgroundRes = R.drawable.selector_common_form_bottom;
				break;
			case 3:
				backgroundRes = R.drawable.selector_common_form_single_item;
				break;
			}
			setBackgroundResource(backgroundRes);
			
			titleText = typedArray.getString(0);
			alignmentOrdinal = typedArray.getInt(2, Alignment.LEFT.ordinal());
			
			typedArray.recycle();
		}
		
		LinearLayout textLayout = null;
		// The -1 from the no-attribute path never equals an ordinal, so that path shows the
		// centered container; with attributes but no alignment value, the LEFT default shows the
		// left one.
		if(alignmentOrdinal == Alignment.LEFT.ordinal())
		{
			textLayout = (LinearLayout) findViewById(R.id.FormItemLeftTextLayout);
		}
		else
		{
			textLayout = (LinearLayout) findViewById(R.id.FormItemCenterTextLayout);
		}
		
		textLayout.setVisibility(View.VISIBLE);
		labelView = (TextView) textLayout.findViewById(R.id.FormItemTextView);
		if(titleText != null)
		{
			labelView.setText(titleText);
		}
		
		labelView.setTypeface(PassportUtils.getMontserratRegular(getContext()));
		
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, (int) height);
		setLayoutParams(lp);
		setPadding((int) padding, 0, (int) padding, 0);
	}
}
