// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.response;

import com.alwaysallthetime.adnlib.data.UserList;
import com.alwaysallthetime.adnlib.data.ResponseEnvelope;
import com.google.gson.reflect.TypeToken;

/**
 * Reads an answer holding a list of users.
 */
public abstract class UserListResponseHandler extends AppDotNetResponseEnvelopeHandler<UserList> {

    protected UserListResponseHandler() {
        super(new TypeToken<ResponseEnvelope<UserList>>() {});
    }
}
