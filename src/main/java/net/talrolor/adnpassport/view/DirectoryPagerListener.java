/*
 * Refreshable that rebinds a DirectoryLayout's pager: it sets the adapter, selects startTab, and
 * only then attaches the tab strip to the pager.
 */
package net.talrolor.adnpassport.view;

import net.talrolor.adnpassport.view.fragment.Refreshable;

final class DirectoryPagerListener implements Refreshable {
    private DirectoryLayout layout;

    DirectoryPagerListener(DirectoryLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void refresh() {
        this.layout.viewPager.setAdapter(this.layout.pagerAdapter);
        this.layout.viewPager.setCurrentItem(this.layout.startTab);
        this.layout.tabStrip.setViewPager(this.layout.viewPager);
    }
}
