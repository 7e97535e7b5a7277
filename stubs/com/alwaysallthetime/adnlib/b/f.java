// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.b;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * A form-encoded POST to the given base, sent without the Authorization header.
 */
public class f extends e {
    private final String baseUrl;
    private final List<? extends NameValuePair> body;

    public f(com.alwaysallthetime.adnlib.c.f<?> handler, String baseUrl, List<? extends NameValuePair> body, String... path) {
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
