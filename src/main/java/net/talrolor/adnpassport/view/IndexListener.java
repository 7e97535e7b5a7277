/*
 * Callback that receives a new integer index whenever it changes.
 */
package net.talrolor.adnpassport.view;

public interface IndexListener {

    void onIndexChanged(int index);

}
