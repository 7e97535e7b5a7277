// Stand-in for a com.google.android.gms internal: ISignInButtonCreator.
// Only the unused library code merged into PassportUtils references it; nothing calls it.
package com.google.android.gms.internal;

import android.os.RemoteException;

/**
 * Makes sign-in buttons in the services' process.
 */
public interface bn {
    w a(w context, int size, int colorScheme) throws RemoteException;
}
