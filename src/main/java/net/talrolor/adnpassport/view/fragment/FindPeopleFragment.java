package net.talrolor.adnpassport.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.talrolor.adnpassport.view.FindPeopleLayout;

/**
 * Thin host for FindPeopleLayout. A new layout is built on each onCreateView, and the fragment
 * keeps no reference to it.
 */
public class FindPeopleFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FindPeopleLayout layout = new FindPeopleLayout(container.getContext());
        return layout;
    }
}
