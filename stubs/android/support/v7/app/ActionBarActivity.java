// Stand-in for appcompat-v7's ActionBarActivity (19.x is not served): a FragmentActivity whose
// support action bar wraps the platform one.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * An activity with an action bar.
 */
public class ActionBarActivity extends FragmentActivity {

    /**
     * Null when the window has no action bar.
     */
    public ActionBar getSupportActionBar() {
        // Uses the platform action bar, so this stub has none below API 11, unlike appcompat,
        // which supplies its own.
        android.app.ActionBar actionBar = getActionBar();
        return actionBar != null ? new ActionBar(actionBar) : null;
    }
}
