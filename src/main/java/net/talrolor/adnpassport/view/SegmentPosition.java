/*
 * Where an item sits within a group: top, middle, bottom or alone.
 */
package net.talrolor.adnpassport.view;

public enum SegmentPosition {
    TOP,
    MIDDLE,
    BOTTOM,
    SINGLE
}
