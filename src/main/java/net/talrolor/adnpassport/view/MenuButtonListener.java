package net.talrolor.adnpassport.view;

/**
 * Told when the title bar's menu button is tapped.
 */
public interface MenuButtonListener {
    /**
     * Called once per tap. The listener decides what the button does.
     */
    void onMenuButtonClicked();
}
