// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.response;

import com.alwaysallthetime.adnlib.data.MessageList;
import com.alwaysallthetime.adnlib.data.ResponseEnvelope;
import com.google.gson.reflect.TypeToken;

/**
 * Reads an answer holding a list of messages.
 */
public abstract class MessageListResponseHandler extends AppDotNetResponseEnvelopeHandler<MessageList> {

    protected MessageListResponseHandler() {
        super(new TypeToken<ResponseEnvelope<MessageList>>() {});
    }
}
