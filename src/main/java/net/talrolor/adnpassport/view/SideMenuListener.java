package net.talrolor.adnpassport.view;

/**
 * Told which side menu entry was picked: the fragment class to show, the screen title and the
 * entry's badge.
 */
public interface SideMenuListener {
    /**
     * The title and the badge are Android resource IDs, not strings or counts.
     */
    void onMenuItemSelected(String fragmentClassName, int titleResId, int badgeResId);
}
