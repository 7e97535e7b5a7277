/*
 * Fragment whose view is a RecommendedPeopleLayout. The layout is filled from the directory
 * manager as soon as it is created.
 */
package net.talrolor.adnpassport.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.talrolor.adnpassport.view.RecommendedPeopleLayout;

public class RecommendedPeopleFragment extends Fragment {

    private RecommendedPeopleLayout layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = new RecommendedPeopleLayout(container.getContext());
        // Data is loaded from the manager before the view is returned, so the first display
        // already has it.
        layout.setRecommendedUsersFromDirectoryManager();
        return layout;
    }
}
