// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.c;

import com.google.gson.reflect.TypeToken;

/**
 * Reads an envelope of a pageable list, given by a wildcard token such as
 * ResponseEnvelope<? extends ChannelList>.
 */
public abstract class r<T> extends e<T> {

    protected r(TypeToken<?> typeToken) {
        super(typeToken);
    }
}
