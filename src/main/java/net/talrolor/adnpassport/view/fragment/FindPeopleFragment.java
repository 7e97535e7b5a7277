package net.talrolor.adnpassport.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.talrolor.adnpassport.FindPeopleResultsActivity;
import net.talrolor.adnpassport.view.FindPeopleLayout;
import net.talrolor.adnpassport.view.RefreshListener;

/**
 * Thin host for FindPeopleLayout. A new layout is built on each onCreateView, and the fragment
 * keeps no reference to it; its contacts button opens the matches outside onboarding.
 */
public class FindPeopleFragment extends Fragment implements RefreshListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FindPeopleLayout layout = new FindPeopleLayout(container.getContext());
        layout.setListener(this);
        return layout;
    }

    @Override
    public void onRefresh() {
        startActivity(new Intent(getActivity(), FindPeopleResultsActivity.class));
    }
}
