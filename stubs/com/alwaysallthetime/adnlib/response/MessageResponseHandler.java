// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.response;

import com.alwaysallthetime.adnlib.data.Message;
import com.alwaysallthetime.adnlib.data.ResponseEnvelope;
import com.google.gson.reflect.TypeToken;

/**
 * Reads an answer holding one message.
 */
public abstract class MessageResponseHandler extends AppDotNetResponseEnvelopeHandler<Message> {

    protected MessageResponseHandler() {
        super(new TypeToken<ResponseEnvelope<Message>>() {});
    }
}
