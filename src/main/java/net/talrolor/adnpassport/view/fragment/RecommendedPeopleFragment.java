package net.talrolor.adnpassport.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.talrolor.adnpassport.view.RecommendedPeopleLayout;
import net.talrolor.adnpassport.view.RecommendedUsersReceiver;

/**
 * Fills the list from the directory manager's recommended users each time the view is created,
 * and again whenever the manager reloads them.
 */
public class RecommendedPeopleFragment extends Fragment {

    private RecommendedPeopleLayout layout;
    private RecommendedUsersReceiver receiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = new RecommendedPeopleLayout(container.getContext());
        layout.setRecommendedUsersFromDirectoryManager();
        receiver = new RecommendedUsersReceiver(layout);
        getActivity().registerReceiver(receiver, RecommendedUsersReceiver.FILTER);
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(receiver);
    }
}
