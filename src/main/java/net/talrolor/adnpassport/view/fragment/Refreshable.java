/*
 * A single refresh method for views that can reload.
 */
package net.talrolor.adnpassport.view.fragment;

public interface Refreshable {
    public void refresh();
}
