/*
 * Six named button colour variants, with no behaviour attached.
 */
package net.talrolor.adnpassport.view;

public enum ButtonStyle {

    GREEN,
    GRAY,
    RED,
    BLUE,
    BLUE_WITH_WHITE_BORDER,
    FB_BLUE
}
