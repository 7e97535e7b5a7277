// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.response;

import android.util.Log;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;
import com.alwaysallthetime.adnlib.gson.AppDotNetGson;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;

/**
 * Receives the answer to a request, on the worker thread that sent it. By default the answer is
 * read as the handler's type and passed to onSuccess; transport and parse errors go to onError.
 */
public abstract class AppDotNetResponseHandler<T> {
    private final TypeToken<?> typeToken;

    protected AppDotNetResponseHandler(TypeToken<?> typeToken) {
        this.typeToken = typeToken;
    }

    public void handleResponse(Reader reader) {
        onSuccess((IAppDotNetObject) parseResponse(reader));
    }

    protected Object parseResponse(Reader reader) {
        return AppDotNetGson.getInstance().fromJson(reader, getTypeToken().getType());
    }

    public TypeToken getTypeToken() {
        return typeToken;
    }

    public abstract void onSuccess(IAppDotNetObject data);

    /**
     * Logs the error; subclasses that override this may call it first.
     */
    public void onError(Exception error) {
        Log.e("adnlib", "request failed", error);
    }
}
