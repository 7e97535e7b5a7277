package net.talrolor.adnpassport.view.fragment;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that tells a listener when it is attached to the window, so the pages can be bound
 * once the pager is in the view hierarchy.
 */
public class PassportViewPager extends ViewPager {
    /**
     * Optional. When it is null, attaching does nothing.
     */
    private Refreshable onAttachedListener;

    public PassportViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setOnAttachedListener(Refreshable listener) {
        this.onAttachedListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        // super runs first, so the pager is attached before the listener refreshes. This happens
        // on every attach, not only the first.
        super.onAttachedToWindow();
        if(onAttachedListener != null) {
            onAttachedListener.refresh();
        }
    }
}
