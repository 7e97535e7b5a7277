/*
 * Base callback for responses wrapped in PrivateResponseEnvelope. handleResponse parses the
 * envelope and keeps its meta. If the meta code is exactly 200, the envelope's data goes to
 * onSuccess; any other code, such as 201, calls onError with an AppDotNetResponseException.
 */
package net.talrolor.adnprivatelib.response;

import com.alwaysallthetime.adnlib.response.AppDotNetResponseHandler;
import com.alwaysallthetime.adnlib.AppDotNetResponseException;
import com.alwaysallthetime.adnlib.data.IAppDotNetObject;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.util.ArrayList;

import net.talrolor.adnprivatelib.data.PrivateResponseEnvelope;
import net.talrolor.adnprivatelib.data.PrivateResponseMeta;

public abstract class PrivateResponseCallback<T extends IAppDotNetObject> extends AppDotNetResponseHandler<T> {

    /**
     * Null until a response is handled, and replaced by each later response.
     */
    private PrivateResponseMeta meta;

    protected PrivateResponseCallback(TypeToken<PrivateResponseEnvelope<T>> typeToken) {
        super(typeToken);
    }

    @Override
    public void handleResponse(Reader reader) {
        PrivateResponseEnvelope<T> responseEnvelope = (PrivateResponseEnvelope) parseResponse(reader);
        this.meta = responseEnvelope.getMeta();

        if (this.meta.getCode() != 200) {
            onError(new AppDotNetResponseException(this.meta));
        } else {
            onSuccess(responseEnvelope.getData());
        }
    }

    public final PrivateResponseMeta getMeta() {
        return this.meta;
    }

    /**
     * Returns null before any response has been handled; afterwards it returns whatever the stored
     * meta holds.
     */
    public final ArrayList<String> getRelatedTags() {
        return this.meta == null ? null : this.meta.getRelatedTags();
    }
}
