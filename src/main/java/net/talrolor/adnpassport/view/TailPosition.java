/*
 * Marks whether an item is the last one, or first or middle.
 */
package net.talrolor.adnpassport.view;

public enum TailPosition {

    FIRST_OR_MIDDLE,

    LAST

}
