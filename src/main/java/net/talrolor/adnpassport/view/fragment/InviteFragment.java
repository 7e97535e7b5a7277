/*
 * Fragment whose whole view is a new InviteLayout, built from the container's context.
 */
package net.talrolor.adnpassport.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.talrolor.adnpassport.view.InviteLayout;

public class InviteFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new InviteLayout(container.getContext());
    }
}
