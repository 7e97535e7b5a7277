// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.c;

import com.alwaysallthetime.adnlib.data.Channel;
import com.alwaysallthetime.adnlib.data.ResponseEnvelope;
import com.google.gson.reflect.TypeToken;

/**
 * Reads an answer holding one channel.
 */
public abstract class h extends e<Channel> {

    protected h() {
        super(new TypeToken<ResponseEnvelope<Channel>>() {});
    }
}
