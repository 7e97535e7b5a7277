/*
 * Two alignment choices, LEFT and CENTER, with no behaviour attached.
 */
package net.talrolor.adnpassport.view;

public enum  Alignment {

    LEFT,
    CENTER

}
