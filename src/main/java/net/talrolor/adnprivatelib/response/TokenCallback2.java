package net.talrolor.adnprivatelib.response;

import com.alwaysallthetime.adnlib.c.e;

import net.talrolor.adnprivatelib.data.PrivateToken;

/**
 * Expects the token wrapped in a ResponseEnvelope, unlike the login tokens.
 */
public abstract class TokenCallback2 extends e<PrivateToken> {

    protected TokenCallback2() {
        super(new PrivateTokenTypeToken());
    }
}
