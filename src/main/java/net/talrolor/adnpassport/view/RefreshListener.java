/*
 * Callback invoked to request a refresh, with no arguments.
 */
package net.talrolor.adnpassport.view;

public interface RefreshListener {

    void onRefresh();

}
