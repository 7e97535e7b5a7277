/*
 * Abstract callback for AndroidAppList response envelopes; its protected constructor passes the
 * matching type token to the envelope handler.
 */
package net.talrolor.adnprivatelib.response;

import com.alwaysallthetime.adnlib.response.AppDotNetResponseEnvelopeHandler;

import net.talrolor.adnprivatelib.data.AndroidAppList;

public abstract class AndroidAppsCallback extends AppDotNetResponseEnvelopeHandler<AndroidAppList> {

    protected AndroidAppsCallback() {
        super(new AndroidAppListTypeToken());
    }
}
