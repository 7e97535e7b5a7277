/*
 * Pager adapter for a list of tabs, each described by a PageInfo. Pages are appended with addPage.
 * Each fragment is created by class name, and its title comes from the string resource. A
 * SparseArray tracks the fragments that currently exist, by position, so callers can reach a live
 * page.
 */
package net.talrolor.adnpassport.view.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class TabPagerAdapter extends FragmentStatePagerAdapter {
    private Context context;
    private ArrayList<PageInfo> pages;
    /**
     * Holds only the fragments between instantiateItem and destroyItem. A destroyed page's entry
     * is removed.
     */
    private SparseArray<Fragment> fragments;

    public TabPagerAdapter(final Context context, final FragmentManager fm) {
        super(fm);
        this.context = context;
        this.pages = new ArrayList<PageInfo>();
        this.fragments = new SparseArray<Fragment>();
    }

    /**
     * Pages should be added before the pager asks for its count. A page added later is not
     * reported by this method.
     */
    public final void addPage(final PageInfo pageInfo) {
        this.pages.add(pageInfo);
    }

    @Override
    public final int getCount() {
        return this.pages.size();
    }

    @Override
    public final Fragment getItem(final int position) {
        // The class name must name a Fragment subclass with a public no-argument constructor.
        return Fragment.instantiate(this.context, this.pages.get(position).className);
    }

    @Override
    public final CharSequence getPageTitle(final int position) {
        return this.context.getString(this.pages.get(position).titleId);
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object object) {
        // The entry is removed before the parent tears the fragment down, so getFragment stops
        // returning it.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Returns null for a position that has not been instantiated or has been destroyed.
     */
    public final Fragment getFragment(final int position) {
        return fragments.get(position);
    }
}
