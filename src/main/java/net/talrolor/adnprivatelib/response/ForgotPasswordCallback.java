package net.talrolor.adnprivatelib.response;

import com.alwaysallthetime.adnlib.c.e;

import net.talrolor.adnprivatelib.data.ResponseMessage;

/**
 * The reply is read as a ResponseMessage wrapped in a ResponseEnvelope.
 */
public abstract class ForgotPasswordCallback extends e<ResponseMessage> {

    protected ForgotPasswordCallback() {
        super(new ResponseMessageTypeToken());
    }
}
