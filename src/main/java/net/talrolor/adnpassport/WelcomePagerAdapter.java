/*
 * Pager adapter that turns each added InfoDialogArgs into a WelcomePageFragment, created by class
 * name with that page's bundle as its arguments. The page count is the number of pages added.
 */
package net.talrolor.adnpassport;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

final class WelcomePagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<InfoDialogArgs> pages;
    private Context context;

    public WelcomePagerAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager());
        context = activity;
        pages = new ArrayList<InfoDialogArgs>();
    }

    public final void addPage(InfoDialogArgs page) {
        pages.add(page);
        // Notifies the pager so a page added after setAdapter also appears; WelcomeActivity adds
        // all four pages before setting the adapter.
        notifyDataSetChanged();
    }

    @Override
    public final Fragment getItem(int position) {
        InfoDialogArgs infoDialogArgs = pages.get(position);
        return Fragment.instantiate(context, "net.talrolor.adnpassport.view.fragment.WelcomePageFragment", infoDialogArgs.bundle);
    }

    @Override
    public final int getCount() {
        return pages.size();
    }
}
