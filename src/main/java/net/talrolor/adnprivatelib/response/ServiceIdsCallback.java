/*
 * Abstract callback for UserServiceIds response envelopes; its protected constructor supplies the
 * UserServiceIdsTypeToken used for parsing.
 */
package net.talrolor.adnprivatelib.response;

import com.alwaysallthetime.adnlib.response.AppDotNetResponseEnvelopeHandler;

import net.talrolor.adnprivatelib.data.UserServiceIds;

public abstract class ServiceIdsCallback extends AppDotNetResponseEnvelopeHandler<UserServiceIds> {

    protected ServiceIdsCallback() {
        super(new UserServiceIdsTypeToken());
    }
}
