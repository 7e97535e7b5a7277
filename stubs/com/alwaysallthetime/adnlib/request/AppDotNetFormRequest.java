// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.request;

import com.alwaysallthetime.adnlib.response.AppDotNetResponseHandler;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * A form-encoded POST to the given base, sent without the Authorization header.
 */
public class AppDotNetFormRequest extends AppDotNetRequest {
    private final String baseUrl;
    private final List<? extends NameValuePair> body;

    public AppDotNetFormRequest(AppDotNetResponseHandler<?> handler, String baseUrl, List<? extends NameValuePair> body, String... path) {
        super(handler, false, "POST", null, path);
        this.baseUrl = baseUrl;
        this.body = body;
    }

    @Override
    protected String getBaseUrl() {
        return baseUrl;
    }

    @Override
    protected void writeBody(HttpURLConnection connection) throws IOException {
        write(connection, "application/x-www-form-urlencoded", encode(body).getBytes(StandardCharsets.UTF_8));
    }
}
