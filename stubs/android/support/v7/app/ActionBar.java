// Stand-in for appcompat-v7's ActionBar (19.x is not served): wraps the platform action bar.
package android.support.v7.app;

/**
 * The action bar of an {@link ActionBarActivity}.
 */
public class ActionBar {
    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setTitle(int resId) {
        actionBar.setTitle(resId);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setDisplayShowHomeEnabled(boolean showHome) {
        actionBar.setDisplayShowHomeEnabled(showHome);
    }
}
