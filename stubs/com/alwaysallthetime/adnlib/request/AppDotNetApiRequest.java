// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.request;

import com.alwaysallthetime.adnlib.response.AppDotNetResponseHandler;
import com.alwaysallthetime.adnlib.QueryParameters;

/**
 * An API request without a body, GET unless another method is given; authenticated unless said.
 */
public class AppDotNetApiRequest extends AppDotNetRequest {

    /**
     * The API base, as the system property gave it when this class was loaded.
     */
    public static final String ADN_API_BASE_URL = baseUrl("/api");

    public AppDotNetApiRequest(AppDotNetResponseHandler<?> handler, QueryParameters params, String... path) {
        this(handler, "GET", params, path);
    }

    public AppDotNetApiRequest(AppDotNetResponseHandler<?> handler, String method, QueryParameters params, String... path) {
        this(handler, true, method, params, path);
    }

    public AppDotNetApiRequest(AppDotNetResponseHandler<?> handler, boolean authenticated, String method, QueryParameters params, String... path) {
        super(handler, authenticated, method, params, path);
    }
}
