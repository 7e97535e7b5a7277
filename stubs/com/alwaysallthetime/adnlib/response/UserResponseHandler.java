// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.response;

import com.alwaysallthetime.adnlib.data.ResponseEnvelope;
import com.alwaysallthetime.adnlib.data.User;
import com.google.gson.reflect.TypeToken;

/**
 * Reads an answer holding one user.
 */
public abstract class UserResponseHandler extends AppDotNetResponseEnvelopeHandler<User> {

    protected UserResponseHandler() {
        super(new TypeToken<ResponseEnvelope<User>>() {});
    }
}
