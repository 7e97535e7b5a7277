// Stand-in for a com.google.android.gms internal: the maps creator lookup.
// Only the unused library code merged into PassportUtils references it; nothing calls it.
package com.google.android.gms.internal;

import android.content.Context;

import com.google.android.gms.common.b;

/**
 * Finds the maps creator of the installed services.
 */
public class ar {

    /**
     * There are no installed maps services here.
     */
    public static F a(Context context) throws b {
        throw new b();
    }
}
