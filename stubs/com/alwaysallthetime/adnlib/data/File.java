// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.data;

/**
 * An uploaded file; its content is served at its url.
 */
public class File implements IAppDotNetObject {
    private String id;
    private String url;

    public String getId() {return id;}
    public String getUrl() {return url;}
}
