/*
 * Hosts an AppList view, telling it whether the screen was reached from onboarding, and refreshes
 * it when DirectoryDataManager's apps-updated broadcast arrives. The receiver is registered in
 * onCreateView and unregistered in onDestroyView, so it lives exactly as long as the view it
 * refreshes.
 */
package net.talrolor.adnpassport.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.talrolor.adnpassport.view.AppList;

public class AppListFragment extends Fragment {
    private AppList appList;

    /**
     * Refills the list when DirectoryDataManager's app list arrives after the list was built.
     */
    private final BroadcastReceiver appsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            appList.refresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean fromOnboarding = false;
        Bundle bundle = this.getArguments();
        if(bundle != null) {
            // No arguments and a missing key both mean the screen was not reached from onboarding.
            fromOnboarding = bundle.getBoolean("net.talrolor.adnpassport.MainActivity.extras.fromonboarding", false);
        }

        appList = new AppList(container.getContext(), fromOnboarding);
        // Registered only after appList is assigned, since the receiver dereferences that field.
        getActivity().registerReceiver(appsReceiver,
                new IntentFilter("net.talrolor.adnpassport.manager.DirectoryDataManager.intent.appsUpdated"));
        return appList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(appsReceiver);
    }
}
