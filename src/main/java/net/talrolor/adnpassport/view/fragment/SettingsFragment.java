/*
 * Fragment whose whole view is a new SettingsLayout. It keeps no state of its own.
 */
package net.talrolor.adnpassport.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.talrolor.adnpassport.view.SettingsLayout;

public class SettingsFragment extends Fragment {

    /**
     * The public no-argument constructor lets the system recreate the fragment.
     */
    public SettingsFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new SettingsLayout(container.getContext());
    }

}
