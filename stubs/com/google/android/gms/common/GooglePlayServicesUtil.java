// Stand-in for com.google.android.gms (4.x) push service: common.GooglePlayServicesUtil.
package com.google.android.gms.common;

import android.content.Context;

/**
 * Availability of the device's push service.
 */
public class GooglePlayServicesUtil {

    /**
     * The stand-in service is always installed; whether it registers is up to GoogleCloudMessaging.
     */
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
