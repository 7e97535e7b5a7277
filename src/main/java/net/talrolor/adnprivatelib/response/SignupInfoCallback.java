package net.talrolor.adnprivatelib.response;

import com.alwaysallthetime.adnlib.c.e;

import net.talrolor.adnprivatelib.data.AuthInfo;

/**
 * Expects the signup AuthInfo wrapped in a ResponseEnvelope.
 */
public abstract class SignupInfoCallback extends e<AuthInfo> {

    protected SignupInfoCallback() {
        super(new AuthInfoTypeToken());
    }
}
