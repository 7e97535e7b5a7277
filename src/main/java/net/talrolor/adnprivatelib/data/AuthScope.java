/*
 * Holds a scope and a redirect URL, with no constructor or accessors.
 */
package net.talrolor.adnprivatelib.data;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

public class AuthScope implements IAppDotNetObject {
    private String scope;
    private String redirectUrl;
}
