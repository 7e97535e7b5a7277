/*
 * Editor-action handler for the people search field, which starts a search only for the IME search
 * action when the text is not blank.
 */
package net.talrolor.adnpassport.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchActionListener implements TextView.OnEditorActionListener {
    private RecommendedPeopleLayout layout;

    SearchActionListener(RecommendedPeopleLayout layout) {
        this.layout = layout;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionID, KeyEvent event) {
        boolean consumed = false;
        
        if (actionID == EditorInfo.IME_ACTION_SEARCH) {
            String term = v.getText().toString();
            
            // A blank or whitespace-only term returns false, leaving the event to default
            // handling; the text itself is not passed on, because startSearch is given only the
            // layout.
            if (term.trim().length() > 0) {
                consumed = true;
                RecommendedPeopleLayout.startSearch(this.layout);
            }
        }

        return consumed;
    }
}
