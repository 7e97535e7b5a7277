// Stand-in for a com.google.android.gms internal: GooglePlayServicesUtil's remote context lookup.
// Only the unused library code merged into PassportUtils references it; nothing calls it.
package com.google.android.gms.common;

import android.content.Context;

/**
 * Looks up the installed services.
 */
public class c {

    /**
     * The services' package context; null, as the services are not installed here.
     */
    public static Context b(Context context) {
        return null;
    }
}
