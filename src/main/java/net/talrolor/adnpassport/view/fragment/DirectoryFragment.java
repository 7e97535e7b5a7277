/*
 * Hosts the directory's tabbed DirectoryLayout, built with the tab index from setInitialTab and
 * the IndexListener from setListener; both setters may be called before the view exists. Results
 * of activities started by its pages are forwarded to every child page. A receiver for the
 * directory's alert-channels and interactions broadcasts is registered in onStart and removed in
 * onDestroy.
 */
package net.talrolor.adnpassport.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.talrolor.adnpassport.view.DirectoryLayout;
import net.talrolor.adnpassport.view.IndexListener;

public class DirectoryFragment extends Fragment {
    private IndexListener listener;
    /**
     * Read only in onCreateView, so setInitialTab takes effect only when called before the view is
     * created.
     */
    private int initialTab;
    /**
     * Set when onStart registers the receiver, so onDestroy never unregisters a receiver that was
     * not added.
     */
    private boolean registered;
    DirectoryLayout layout;
    private final BroadcastReceiver receiver = new DirectoryUpdateReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.layout = new DirectoryLayout(container.getContext(), this.getChildFragmentManager(), this.initialTab);
        this.layout.setListener(this.listener);
        return this.layout;
    }

    /**
     * Passes the results of the pages' requests (DirectoryItemClickListener) on to the pages.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // getFragments() can hold null slots for removed fragments, so those entries are skipped.
        for(Fragment page : this.getChildFragmentManager().getFragments()) {
            if(page != null) {
                page.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        FragmentActivity activity = this.getActivity();
        if(activity != null) {
            this.registered = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("net.talrolor.adnpassport.manager.DirectoryDataManager.intent.alertChannelsUpdated");
            intentFilter.addAction("net.talrolor.adnpassport.manager.DirectoryDataManager.intent.interactionsUpdated");
            activity.registerReceiver(this.receiver, intentFilter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentActivity activity = this.getActivity();
        if(activity != null && this.registered) {
            activity.unregisterReceiver(this.receiver);
        }
    }

    public final void setListener(IndexListener listener) {
        this.listener = listener;
        // Before onCreateView the layout is null, so the listener is only stored and applied when
        // the layout is built.
        if(this.layout != null) {
            this.layout.setListener(listener);
        }
    }

    public final void setInitialTab(int tab) {
        this.initialTab = tab;
    }
}
