/*
 * Vertical layout with a sliding tab strip over a view pager of three pages: the tabbed alerts
 * inbox, the alerts directory and interactions. They are added in that order, so their indices are
 * 0, 1 and 2. Page selections are forwarded as indices to an optional IndexListener. Each refresh
 * method looks up the fragment at a fixed index and calls into it only when the adapter already
 * holds one.
 */
package net.talrolor.adnpassport.view;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;

import net.talrolor.adnpassport.view.fragment.AlertsDirectoryFragment;
import net.talrolor.adnpassport.view.fragment.AlertsInboxTabbedFragment;
import net.talrolor.adnpassport.view.fragment.InteractionsFragment;
import net.talrolor.adnpassport.view.fragment.PageInfo;
import net.talrolor.adnpassport.view.fragment.PassportViewPager;
import net.talrolor.adnpassport.view.fragment.TabPagerAdapter;
import net.talrolor.passport.R;

public class DirectoryLayout extends LinearLayout implements ViewPager.OnPageChangeListener {

    TabPagerAdapter pagerAdapter;
    PassportViewPager viewPager;
    PagerSlidingTabStrip tabStrip;
    /**
     * Nothing in this class applies startTab to the pager; it is package-visible for other code to
     * read.
     */
    final int startTab;

    private IndexListener indexChangeListener;

    public DirectoryLayout(Context context, FragmentManager fragmentManager, int startTab) {
        super(context);
        this.startTab = startTab;

        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.layout_directory, this, true);

        pagerAdapter = new TabPagerAdapter(getContext(), fragmentManager);
        pagerAdapter.addPage(new PageInfo(R.string.directory_tab_alerts, AlertsInboxTabbedFragment.class.getName()));
        pagerAdapter.addPage(new PageInfo(R.string.directory_tab_alerts_directory, AlertsDirectoryFragment.class.getName()));
        pagerAdapter.addPage(new PageInfo(R.string.directory_tab_interactions, InteractionsFragment.class.getName()));

        tabStrip = (PagerSlidingTabStrip)findViewById(R.id.DirectoryPagerSlidingTabStrip);
        tabStrip.setIndicatorColor(getResources().getColor(R.color.common_theme_color));
        tabStrip.setBackgroundResource(R.drawable.white_box_no_sides);

        // The listener is set on the tab strip, not the pager, and the strip forwards page changes
        // to onPageSelected.
        tabStrip.setOnPageChangeListener(this);

        viewPager = (PassportViewPager)findViewById(R.id.DirectoryViewPager);
        // Connecting the adapter and the tab strip to the pager is left to the
        // DirectoryPagerListener given here; this constructor calls neither setAdapter nor
        // setViewPager.
        viewPager.setOnAttachedListener(new DirectoryPagerListener(this));
    }

    public final void refreshAlertsDirectory() {
        // Index 1 must match the alerts directory page's position in the addPage order above.
        // getFragment can return null before that page's fragment exists.
        AlertsDirectoryFragment fragment = (AlertsDirectoryFragment)pagerAdapter.getFragment(1);
        if (fragment != null) {
            fragment.loadChannels();
        }
    }

    public final void refreshInteractions() {
        InteractionsFragment fragment = (InteractionsFragment)pagerAdapter.getFragment(2);
        if (fragment != null) {
            fragment.refreshInteractions();
        }
    }

    public void setListener(IndexListener indexChangeListener) {
        this.indexChangeListener = indexChangeListener;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        if (indexChangeListener != null) {
            indexChangeListener.onIndexChanged(position);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}
