// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.c;

import com.alwaysallthetime.adnlib.data.UserList;
import com.alwaysallthetime.adnlib.data.ResponseEnvelope;
import com.google.gson.reflect.TypeToken;

/**
 * Reads an answer holding a list of users.
 */
public abstract class u extends e<UserList> {

    protected u() {
        super(new TypeToken<ResponseEnvelope<UserList>>() {});
    }
}
