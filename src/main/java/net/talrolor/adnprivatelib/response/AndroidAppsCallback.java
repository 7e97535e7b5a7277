package net.talrolor.adnprivatelib.response;

import com.alwaysallthetime.adnlib.c.e;

import net.talrolor.adnprivatelib.data.AndroidAppList;

/**
 * Expects the app list wrapped in a ResponseEnvelope.
 */
public abstract class AndroidAppsCallback extends e<AndroidAppList> {

    protected AndroidAppsCallback() {
        super(new AndroidAppListTypeToken());
    }
}
