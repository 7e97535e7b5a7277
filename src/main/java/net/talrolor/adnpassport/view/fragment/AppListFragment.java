package net.talrolor.adnpassport.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.talrolor.adnpassport.view.AppList;

public class AppListFragment extends Fragment {
    private AppList appList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Defaults to false when there are no arguments or the onboarding flag is absent. AppList
        // only receives the flag at construction.
        boolean fromOnboarding = false;
        Bundle bundle = this.getArguments();
        if(bundle != null) {
            fromOnboarding = bundle.getBoolean("net.talrolor.adnpassport.MainActivity.extras.fromonboarding", false);
        }

        appList = new AppList(container.getContext(), fromOnboarding);
        return appList;
    }
}
