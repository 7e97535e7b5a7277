/*
 * Applies a list of interactions to the fragment's layout, on the Handler's thread.
 */
package net.talrolor.adnpassport.view.fragment;

import java.util.List;

import net.talrolor.adnpassport.view.adapter.InteractionListAdapter;

final class InteractionsUpdateRunnable implements Runnable {
    private InteractionsFragment fragment;
    private List interactions;

    InteractionsUpdateRunnable(InteractionsFragment fragment, List interactions) {
        this.fragment = fragment;
        this.interactions = interactions;
    }

    @Override
    public final void run() {
        InteractionsLayout layout = this.fragment.layout;
        // The first run creates the adapter and attaches it to the list. Later runs only pass the
        // new list to the existing adapter, so the list keeps its adapter.
        if(layout.adapter == null) {
            layout.adapter = new InteractionListAdapter(layout.getContext(), this.interactions);
            layout.listView.setAdapter(layout.adapter);
        } else {
            layout.adapter.setInteractions(this.interactions);
        }
    }
}
