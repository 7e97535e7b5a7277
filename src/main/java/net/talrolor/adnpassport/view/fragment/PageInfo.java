/*
 * Pairs a tab title string resource with the fragment class name the pager instantiates.
 */
package net.talrolor.adnpassport.view.fragment;

public final class PageInfo {
    public String className;
    public int titleId;

    public PageInfo(int titleId, String className) {
        this.titleId = titleId;
        this.className = className;
    }
}
