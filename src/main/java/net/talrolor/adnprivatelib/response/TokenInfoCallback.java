/*
 * Abstract callback for PrivateToken response envelopes; its protected constructor supplies the
 * PrivateTokenTypeToken used for parsing.
 */
package net.talrolor.adnprivatelib.response;

import com.alwaysallthetime.adnlib.response.AppDotNetResponseEnvelopeHandler;

import net.talrolor.adnprivatelib.data.PrivateToken;

public abstract class TokenInfoCallback extends AppDotNetResponseEnvelopeHandler<PrivateToken> {

    protected TokenInfoCallback() {
        super(new PrivateTokenTypeToken());
    }
}
