// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.request;

import com.alwaysallthetime.adnlib.response.AppDotNetResponseHandler;
import com.alwaysallthetime.adnlib.data.IAppDotNetObject;
import com.alwaysallthetime.adnlib.gson.AppDotNetGson;
import com.alwaysallthetime.adnlib.QueryParameters;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * An API request with a JSON body, POST unless another method is given.
 */
public class AppDotNetApiJsonRequest extends AppDotNetApiRequest {
    private final Object body;

    public AppDotNetApiJsonRequest(AppDotNetResponseHandler<?> handler, IAppDotNetObject body, QueryParameters params, String... path) {
        this(handler, "POST", body, params, path);
    }

    /**
     * The body may be any object Gson can write, such as a map.
     */
    public AppDotNetApiJsonRequest(AppDotNetResponseHandler<?> handler, String method, Object body, QueryParameters params, String... path) {
        super(handler, method, params, path);
        this.body = body;
    }

    @Override
    protected void writeBody(HttpURLConnection connection) throws IOException {
        write(connection, "application/json; charset=utf-8", AppDotNetGson.getInstance().toJson(body).getBytes(StandardCharsets.UTF_8));
    }
}
