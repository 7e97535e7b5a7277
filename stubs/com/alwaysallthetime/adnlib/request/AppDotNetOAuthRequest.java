// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.request;

import com.alwaysallthetime.adnlib.response.AppDotNetResponseHandler;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * A token grant: a form POST to the OAuth base; the credentials travel in the body.
 */
public class AppDotNetOAuthRequest extends AppDotNetFormRequest {

    public AppDotNetOAuthRequest(AppDotNetResponseHandler<?> handler, List<NameValuePair> body, String... path) {
        super(handler, null, body, path);
    }

    @Override
    protected String getBaseUrl() {
        return baseUrl("/oauth");
    }
}
