/*
 * Value holder for a menu entry: icon resource, title resource, literal title and sort order set
 * once, plus a badge resource that can change later.
 */
package net.talrolor.adnpassport.model;

public final class MenuItem
{
    private int badgeRes;
    private int iconRes;
    private int order;
    private String title;
    private int titleRes;

    public MenuItem(int iconRes, int titleRes, String title, int order)
    {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.title = title;
        this.order = order;
        // The badge starts at -1 until setBadgeRes supplies one.
        badgeRes = -1;
    }

    public final int getTitleRes()
    {
        return titleRes;
    }

    public final int getIconRes()
    {
        return iconRes;
    }

    public final String getTitle()
    {
        return title;
    }

    public final int getOrder()
    {
        return order;
    }

    public final void setBadgeRes(int resId)
    {
        badgeRes = resId;
    }

    public final int getBadgeRes()
    {
        return badgeRes;
    }
}
