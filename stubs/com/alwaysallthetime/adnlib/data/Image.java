// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.data;

/**
 * An image the server hosts; a default image stands in for one the user has not set.
 */
public class Image implements IAppDotNetObject {
    private String url;
    private int width;
    private int height;
    private boolean isDefault;

    public String getUrl() {return url;}
    public int getWidth() {return width;}
    public int getHeight() {return height;}
    public boolean isDefault() {return isDefault;}

    /**
     * Asks the server for the image at the given size; a side of 0 is left out, so the server keeps
     * the aspect ratio.
     */
    public String getUrlForSize(int width, int height) {
        StringBuilder sized = new StringBuilder(url);
        String separator = url.indexOf('?') < 0 ? "?" : "&";
        if (width > 0) {
            sized.append(separator).append("w=").append(width);
            separator = "&";
        }
        if (height > 0) {
            sized.append(separator).append("h=").append(height);
        }
        return sized.toString();
    }
}
