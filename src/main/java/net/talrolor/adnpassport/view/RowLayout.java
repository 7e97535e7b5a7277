/*
 * Wraps its visible children left to right into rows, starting a new row when the next child would
 * not fit in the width left after padding. onMeasure measures every child, groups the children
 * into RowCursor rows and stores those rows. onLayout must run after it, because it walks the same
 * rows to learn each row's height while placing children with its own running x and y. GONE
 * children take no space; invisible ones do.
 */
package net.talrolor.adnpassport.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.talrolor.adnpassport.StyleableAttributes;

/**
 * Lays out children in rows, starting a new row when the current one is full.
 * Horizontal and vertical spacing default to 5 pixels.
 */
public class RowLayout extends ViewGroup {
    final int horizontalSpacing;
    private final int verticalSpacing;

    /**
     * Starts empty and is replaced by each measure pass; onLayout calls next() on it, which would
     * throw if no measure had run.
     */
    private List<RowCursor> rows = Collections.emptyList();
    
    public RowLayout(final Context context, final AttributeSet attrs) {
    	super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableAttributes.RowLayout);
        horizontalSpacing = attributes.getDimensionPixelSize(0, 5);
        verticalSpacing = attributes.getDimensionPixelSize(1, 5);
        attributes.recycle();
    }
    
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int totalHeight = 0;
        int maxWidth = 0;

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        final int totalWidth = MeasureSpec.getSize(widthMeasureSpec) - getHorizontalPadding();
        final int totalHeightSpecSize = MeasureSpec.getSize(heightMeasureSpec) - getVerticalPadding();
        final List<RowCursor> rows = new ArrayList<RowCursor>();
        RowCursor currentRow = new RowCursor(this, totalWidth, widthMode);
        // One row exists even with no visible children, which keeps the first next() call in
        // onLayout valid.
        rows.add(currentRow);

        for (View child : getVisibleChildren()) {
            final LayoutParams lp = child.getLayoutParams();

            child.measure(makeChildMeasureSpec(lp.width, totalWidth, widthMode), 
            		makeChildMeasureSpec(lp.height, totalHeightSpecSize, heightMode));
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            if (currentRow.wouldOverflow(childWidth)) {
                currentRow = new RowCursor(RowLayout.this, totalWidth, widthMode);
                rows.add(currentRow);
            }

            currentRow.advance(childWidth, childHeight);
        }

        // Spacing is added between rows only: three rows of 20, 30 and 10 px with 5 px spacing
        // give 60 + 2 * 5 = 70 px before vertical padding.
        for (int i=0; i<rows.size(); i++) {
        	final RowCursor row = rows.get(i);
        	totalHeight += row.getMaxExtent();
        	if (i < rows.size() - 1)
        		totalHeight += verticalSpacing;
        	maxWidth = Math.max(maxWidth, row.getOffset());
        }

        // An EXACTLY spec is used as given; otherwise the size is the content size plus padding,
        // the width being the widest row's offset.
        final int widthSize = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : maxWidth + getHorizontalPadding();
        final int heightSize = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : totalHeight + getVerticalPadding();
        setMeasuredDimension(widthSize, heightSize);

        this.rows = Collections.unmodifiableList(rows);
    }
    
    /**
     * MATCH_PARENT takes all the available size exactly, WRAP_CONTENT gets it as an upper bound,
     * and a fixed size is passed exactly.
     */
    private static int makeChildMeasureSpec(final int childDimension, final int totalDimension, final int parentMode) {
    	if (childDimension == LayoutParams.MATCH_PARENT) {
    		return MeasureSpec.makeMeasureSpec(totalDimension, MeasureSpec.EXACTLY);
    	} else if (childDimension == LayoutParams.WRAP_CONTENT) {
    		final int childMode;
    		// A bounded parent limits wrap-content children to the available size.
    		if (parentMode != MeasureSpec.UNSPECIFIED) {
    			childMode = MeasureSpec.AT_MOST;
    		} else {
    			childMode = MeasureSpec.UNSPECIFIED;
    		}
    		return MeasureSpec.makeMeasureSpec(totalDimension, childMode);
    	} else {
    		return MeasureSpec.makeMeasureSpec(childDimension, MeasureSpec.EXACTLY);
    	}
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right edge is the measured width minus right padding. With width 110, right padding
        // 10, left padding 0 and spacing 5, 40 px children land at 0 and 45, and a third would end
        // at 130, past 100, so it wraps.
        final int totalWidth = getMeasuredWidth() - getPaddingRight();

        int left = getPaddingLeft();
        int top = getPaddingTop();
        final Iterator<RowCursor> rowIterator = rows.iterator();
        RowCursor currentRow = rowIterator.next();
        for (View child : getVisibleChildren()) {
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            if (left + width > totalWidth) {
                left = getPaddingLeft();
                // The next row starts below the tallest child of the finished row plus the
                // vertical spacing; the iterator only advances while measured rows remain.
                top += currentRow.maxExtent + verticalSpacing;
                if (rowIterator.hasNext()) {
                    currentRow = rowIterator.next();
                }
            }

            child.layout(left, top, left + width, top + height);
            left += width + horizontalSpacing;
        }
    }

    /**
     * Skipping GONE children here makes both passes ignore the same children.
     */
    private List<View> getVisibleChildren() {
        List<View> visibleChildren = new ArrayList<View>();

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                visibleChildren.add(child);
            }
        }

        return visibleChildren;
    }

    private int getVerticalPadding() {
        return getPaddingTop() + getPaddingBottom();
    }

    private int getHorizontalPadding() {
        return getPaddingLeft() + getPaddingRight();
    }
}
