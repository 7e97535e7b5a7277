// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.response;

import com.alwaysallthetime.adnlib.data.StreamMarker;
import com.alwaysallthetime.adnlib.data.ResponseEnvelope;
import com.google.gson.reflect.TypeToken;

/**
 * Reads an answer holding a read marker.
 */
public abstract class StreamMarkerResponseHandler extends AppDotNetResponseEnvelopeHandler<StreamMarker> {

    protected StreamMarkerResponseHandler() {
        super(new TypeToken<ResponseEnvelope<StreamMarker>>() {});
    }
}
