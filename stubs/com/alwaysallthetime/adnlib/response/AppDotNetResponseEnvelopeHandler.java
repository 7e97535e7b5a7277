// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.response;

import com.alwaysallthetime.adnlib.AppDotNetResponseException;
import com.alwaysallthetime.adnlib.data.ChannelList;
import com.alwaysallthetime.adnlib.data.ResponseEnvelope;
import com.alwaysallthetime.adnlib.data.ResponseMeta;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;

/**
 * Reads a ResponseEnvelope: the data goes to onSuccess when the meta code is 200, else an error
 * made from the meta goes to onError. The meta stays readable for paging.
 */
public abstract class AppDotNetResponseEnvelopeHandler<T> extends AppDotNetResponseHandler<T> {
    private ResponseMeta responseMeta;

    /**
     * Reads a ChannelList envelope.
     */
    protected AppDotNetResponseEnvelopeHandler() {
        this(new TypeToken<ResponseEnvelope<ChannelList>>() {});
    }

    protected AppDotNetResponseEnvelopeHandler(TypeToken<?> typeToken) {
        super(typeToken);
    }

    @Override
    public void handleResponse(Reader reader) {
        ResponseEnvelope<?> envelope = (ResponseEnvelope<?>) parseResponse(reader);
        responseMeta = envelope.getMeta();
        if (responseMeta.getCode() != 200) {
            onError(new AppDotNetResponseException(responseMeta));
        } else {
            onSuccess(envelope.getData());
        }
    }

    /**
     * Null until an answer has been read.
     */
    public ResponseMeta getResponseMeta() {
        return responseMeta;
    }
}
