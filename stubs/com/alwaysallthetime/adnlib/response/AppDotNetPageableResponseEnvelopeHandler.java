// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.response;

import com.google.gson.reflect.TypeToken;

/**
 * Reads an envelope of a pageable list, given by a wildcard token such as
 * ResponseEnvelope<? extends ChannelList>.
 */
public abstract class AppDotNetPageableResponseEnvelopeHandler<T> extends AppDotNetResponseEnvelopeHandler<T> {

    protected AppDotNetPageableResponseEnvelopeHandler(TypeToken<?> typeToken) {
        super(typeToken);
    }
}
