// Stand-in for a com.google.android.gms internal: ObjectWrapper.
// Only the unused library code merged into PassportUtils references it; nothing calls it.
package com.google.android.gms.internal;

/**
 * Wraps and unwraps objects passed across the binder.
 */
public class z {

    /**
     * Not reached: the stand-in has no services' process.
     */
    public static w a(Object object) {
        throw new UnsupportedOperationException();
    }

    /**
     * Not reached: the stand-in has no services' process.
     */
    public static Object a(w wrapper) {
        throw new UnsupportedOperationException();
    }
}
