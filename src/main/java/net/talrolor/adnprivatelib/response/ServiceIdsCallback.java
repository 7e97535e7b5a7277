package net.talrolor.adnprivatelib.response;

import com.alwaysallthetime.adnlib.c.e;

import net.talrolor.adnprivatelib.data.UserServiceIds;

/**
 * Expects the service ids wrapped in a ResponseEnvelope.
 */
public abstract class ServiceIdsCallback extends e<UserServiceIds> {

    protected ServiceIdsCallback() {
        super(new UserServiceIdsTypeToken());
    }
}
