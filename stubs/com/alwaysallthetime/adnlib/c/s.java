// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.c;

import com.alwaysallthetime.adnlib.data.StreamMarker;
import com.alwaysallthetime.adnlib.data.ResponseEnvelope;
import com.google.gson.reflect.TypeToken;

/**
 * Reads an answer holding a read marker.
 */
public abstract class s extends e<StreamMarker> {

    protected s() {
        super(new TypeToken<ResponseEnvelope<StreamMarker>>() {});
    }
}
