/*
 * Generic wrapper that pairs response meta with a data payload of type T; T must itself implement
 * IAppDotNetObject, so envelopes can nest.
 */
package net.talrolor.adnprivatelib.data;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

public class PrivateResponseEnvelope<T extends IAppDotNetObject> implements IAppDotNetObject {
    public PrivateResponseMeta getMeta() {
        return meta;
    }

    public T getData() {
        return data;
    }

    private PrivateResponseMeta meta;
    private T data;
}
