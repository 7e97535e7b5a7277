/*
 * Vertical layout that holds a single ListView for the interactions. Taps on the list go to an
 * InteractionItemClickListener. The adapter is attached later, by InteractionsUpdateRunnable.
 */
package net.talrolor.adnpassport.view.fragment;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;

import net.talrolor.adnpassport.view.adapter.InteractionListAdapter;

final class InteractionsLayout extends LinearLayout {
    /**
     * Null until the first update runnable creates it.
     */
    InteractionListAdapter adapter;
    final InteractionsFragment fragment;
    ListView listView;

    public InteractionsLayout(InteractionsFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        setOrientation(LinearLayout.VERTICAL);

        this.listView = new ListView(context);
        this.listView.setOnItemClickListener(new InteractionItemClickListener(this));
        this.addView(listView);

        // The fragment's layout field is still null while this constructor runs, so this call
        // posts nothing. The fragment's own call after assignment does the loading.
        this.fragment.refreshInteractions();
    }
}
