// Stand-in for a com.google.android.gms internal: ISignInButtonCreator.Stub.
// Only the unused library code merged into PassportUtils references it; nothing calls it.
package com.google.android.gms.internal;

import android.os.IBinder;

/**
 * Wraps a binder as a sign-in button creator.
 */
public class bo {

    /**
     * Not reached: the stand-in has no services' process to bind to.
     */
    public static bn a(IBinder binder) {
        throw new UnsupportedOperationException();
    }
}
