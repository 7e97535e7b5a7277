// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.b;

import com.alwaysallthetime.adnlib.c.f;
import com.alwaysallthetime.adnlib.QueryParameters;

/**
 * An API request without a body, GET unless another method is given; authenticated unless said.
 */
public class d extends e {

    /**
     * The API base, as the system property gave it when this class was loaded.
     */
    public static final String a = baseUrl("/api");

    public d(f<?> handler, QueryParameters params, String... path) {
        this(handler, "GET", params, path);
    }

    public d(f<?> handler, String method, QueryParameters params, String... path) {
        this(handler, true, method, params, path);
    }

    public d(f<?> handler, boolean authenticated, String method, QueryParameters params, String... path) {
        super(handler, authenticated, method, params, path);
    }
}
