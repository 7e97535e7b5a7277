/*
 * Abstract callback for AuthInfo response envelopes; its protected constructor supplies the
 * AuthInfoTypeToken used for parsing.
 */
package net.talrolor.adnprivatelib.response;

import com.alwaysallthetime.adnlib.response.AppDotNetResponseEnvelopeHandler;

import net.talrolor.adnprivatelib.data.AuthInfo;

public abstract class SignupInfoCallback extends AppDotNetResponseEnvelopeHandler<AuthInfo> {

    protected SignupInfoCallback() {
        super(new AuthInfoTypeToken());
    }
}
