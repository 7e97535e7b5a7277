// Stand-in for a com.google.android.gms internal (Preconditions) that only the unused library code
// merged into PassportUtils references; nothing calls it.
package com.google.b.a;

/**
 * Argument checks.
 */
public class a {

    /**
     * Returns reference; throws NullPointerException when it is null.
     */
    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
