// Stand-in for two com.google.android.gms internals merged under one name: RuntimeRemoteException
// and the SafeParcel reader's ParseException.
// Only the unused library code merged into PassportUtils references it; nothing calls it.
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * A remote call or a parcel read failed.
 */
public class a extends RuntimeException {
    public a(RemoteException cause) {
        super(cause);
    }

    public a(String message, Parcel parcel) {
        super(message);
    }
}
