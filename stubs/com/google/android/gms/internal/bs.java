// Stand-in for a com.google.android.gms internal: RemoteCreator.RemoteCreatorException.
// Only the unused library code merged into PassportUtils references it; nothing calls it.
package com.google.android.gms.internal;

/**
 * A remote creator could not be loaded or used.
 */
public class bs extends Exception {
    public bs(String message) {
        super(message);
    }
}
