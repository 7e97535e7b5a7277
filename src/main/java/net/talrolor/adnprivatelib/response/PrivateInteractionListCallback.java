/*
 * Abstract pageable callback for PrivateInteractionList envelopes; its constructor passes a
 * wildcard-typed token, built the same way as ChannelListCallback.
 */
package net.talrolor.adnprivatelib.response;

import com.alwaysallthetime.adnlib.response.AppDotNetPageableResponseEnvelopeHandler;

import net.talrolor.adnprivatelib.data.PrivateInteractionList;

public abstract class PrivateInteractionListCallback extends AppDotNetPageableResponseEnvelopeHandler<PrivateInteractionList> {

    protected PrivateInteractionListCallback() {
        super(new PrivateInteractionListWildcardTypeToken());
    }
}
