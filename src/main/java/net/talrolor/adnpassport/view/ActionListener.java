/*
 * Declares a single no-argument callback, onChanged, for reacting to changes.
 */
package net.talrolor.adnpassport.view;

public interface ActionListener {

    void onChanged();
}
