// Stand-in for a com.google.android.gms internal: the maps creator, ICreator.
// Only the unused library code merged into PassportUtils references it; nothing calls it.
package com.google.android.gms.internal;

import android.os.RemoteException;

/**
 * Makes the maps delegates.
 */
public interface F {
    com.google.android.gms.maps.a.a a() throws RemoteException;

    au b() throws RemoteException;
}
