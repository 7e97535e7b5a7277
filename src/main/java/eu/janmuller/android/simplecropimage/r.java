package eu.janmuller.android.simplecropimage;

/**
 * Told when the title bar's menu button is tapped.
 */
public interface r {
    void onMenuButtonClicked();
}
