/*
 * Draws one gray dot per ViewPager page in a centered horizontal row and turns the selected page's
 * dot white. setNumPages builds the dots and selects a page. As a page change listener it then
 * follows onPageSelected, remembering the white dot so it can be turned gray again.
 */
package net.talrolor.adnpassport.view;

import android.content.Context;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.talrolor.passport.R;

/**
 * A ViewPager page indicator. 
 */
public class PageIndicator extends LinearLayout implements OnPageChangeListener
{
	private int numPages;
	private FrameLayout selectedView;

	public PageIndicator(Context context)
	{
		super(context);
		
		initView();
	}
	
	public PageIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		initView();
	}
	
	private void initView()
	{
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}
	
	public void setNumPages(int numPages, int currentIndex)
	{
		// Dots are only rebuilt when the count changes; the same count just moves the selection.
		if(numPages != this.numPages)
		{
			// Each dot gets this margin on both sides, so the gap between two dots is twice the
			// dot width, for example 16 px for an 8 px dot.
			int margin = getContext().getResources().getDrawable(R.drawable.page_indicator_gray_circle).getIntrinsicWidth();
			this.numPages = numPages;

			removeAllViews();
			for(int i = 0; i < this.numPages; ++i)
			{
				FrameLayout view = new FrameLayout(getContext());
				LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.setMargins(margin, 0, margin, 0);
				view.setLayoutParams(params);
				view.setBackgroundResource(R.drawable.page_indicator_gray_circle);
				addView(view);
			}
		}

		onPageSelected(currentIndex);
	}
	
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public final void onPageScrollStateChanged(int state) {}

	@Override
	public final void onPageSelected(int position)
	{
		if(selectedView != null)
		{
			selectedView.setBackgroundResource(R.drawable.page_indicator_gray_circle);
		}
		
		// position must be within 0 to numPages - 1, since getChildAt returns null otherwise and
		// the next line would fail.
		FrameLayout view = (FrameLayout) getChildAt(position);
		view.setBackgroundResource(R.drawable.page_indicator_white_circle);
		
		selectedView = view;		
	}
}
