/*
 * Shows the interaction list. It builds an InteractionsLayout and a Handler when its view is
 * created. Each refresh reads the interactions from DirectoryDataManager and posts an
 * InteractionsUpdateRunnable, which fills the layout's adapter.
 */
package net.talrolor.adnpassport.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.talrolor.adnpassport.manager.DirectoryDataManager;
import net.talrolor.adnprivatelib.data.PrivateInteraction;

public class InteractionsFragment extends Fragment {

    /**
     * Read by the runnable and the layout. It stays null until onCreateView assigns it.
     */
    InteractionsLayout layout;
    private Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container's context is used, so the container must be non-null here.
        layout = new InteractionsLayout(this, container.getContext());
        handler = new Handler();

        refreshInteractions();

        return layout;
    }

    /**
     * Posts an update only when the manager has interactions and the layout exists. Otherwise the
     * call does nothing.
     */
    public final void refreshInteractions() {
        List<PrivateInteraction> interactions = DirectoryDataManager.getInstance().getInteractions();
        if(interactions != null && layout != null) {
            handler.post(new InteractionsUpdateRunnable(this, interactions));
        }
    }
}
