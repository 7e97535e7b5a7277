// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.request;

import android.text.TextUtils;

import com.alwaysallthetime.adnlib.response.AppDotNetResponseHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * A request: method, path under a base URL, query and the handler that gets the answer. The base
 * comes from the system property adnlib.baseUrl, read each time a request is sent.
 */
public abstract class AppDotNetRequest {
    private final AppDotNetResponseHandler<?> handler;
    private final boolean authenticated;
    private final String method;
    private final Map<String, String> query;
    private final String[] path;

    protected AppDotNetRequest(AppDotNetResponseHandler<?> handler, boolean authenticated, String method, Map<String, String> query, String... path) {
        this.handler = handler;
        this.authenticated = authenticated;
        this.method = method;
        this.query = query;
        this.path = path;
    }

    /**
     * The service's address plus the given suffix, such as "/api".
     */
    protected static String baseUrl(String suffix) {
        return System.getProperty("adnlib.baseUrl", "http://127.0.0.1:8587") + suffix;
    }

    /**
     * The base the path is relative to: the API base unless a subclass says otherwise.
     */
    protected String getBaseUrl() {
        return baseUrl("/api");
    }

    /**
     * Writes the request body, if there is one.
     */
    protected void writeBody(HttpURLConnection connection) throws IOException {
    }

    /**
     * Sends the request and hands the answer, error answers included, to the handler. An exception
     * while sending or handling goes to the handler's onError.
     */
    public void execute(String authorization, SSLSocketFactory socketFactory) {
        try {
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            if (query != null) {
                for (Map.Entry<String, String> entry : query.entrySet()) {
                    pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
                }
            }
            String queryString = encode(pairs);
            HttpURLConnection connection = (HttpURLConnection) new URL(getBaseUrl() + "/" + TextUtils.join("/", path)
                    + (queryString.isEmpty() ? "" : "?" + queryString)).openConnection();
            if (socketFactory != null && connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(socketFactory);
            }
            connection.setRequestMethod(method);
            if (authenticated && authorization != null) {
                connection.setRequestProperty("Authorization", authorization);
            }
            writeBody(connection);
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                throw new IOException("HTTP " + code + " without a body");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                handler.handleResponse(reader);
            }
        } catch (Exception error) {
            handler.onError(error);
        }
    }

    /**
     * Form-encodes the pairs, leaving out those without a value.
     */
    protected static String encode(List<? extends NameValuePair> pairs) throws IOException {
        StringBuilder encoded = new StringBuilder();
        for (NameValuePair pair : pairs) {
            if (pair.getValue() != null) {
                encoded.append(encoded.length() == 0 ? "" : "&").append(URLEncoder.encode(pair.getName(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
        }
        return encoded.toString();
    }

    /**
     * Sends the parts, one after the other, as a body of the given content type.
     */
    protected static void write(HttpURLConnection connection, String contentType, byte[]... parts) throws IOException {
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        try (OutputStream out = connection.getOutputStream()) {
            for (byte[] part : parts) {
                out.write(part);
            }
        }
    }
}
