// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.response;

import com.alwaysallthetime.adnlib.data.Channel;
import com.alwaysallthetime.adnlib.data.ResponseEnvelope;
import com.google.gson.reflect.TypeToken;

/**
 * Reads an answer holding one channel.
 */
public abstract class ChannelResponseHandler extends AppDotNetResponseEnvelopeHandler<Channel> {

    protected ChannelResponseHandler() {
        super(new TypeToken<ResponseEnvelope<Channel>>() {});
    }
}
