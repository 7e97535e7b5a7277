/*
 * Abstract callback for response envelopes holding a ResponseMessage; its protected constructor
 * supplies the matching type token.
 */
package net.talrolor.adnprivatelib.response;

import com.alwaysallthetime.adnlib.response.AppDotNetResponseEnvelopeHandler;

import net.talrolor.adnprivatelib.data.ResponseMessage;

public abstract class ForgotPasswordCallback extends AppDotNetResponseEnvelopeHandler<ResponseMessage> {

    protected ForgotPasswordCallback() {
        super(new ResponseMessageTypeToken());
    }
}
