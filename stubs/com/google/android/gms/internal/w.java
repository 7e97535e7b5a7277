// Stand-in for a com.google.android.gms internal: IObjectWrapper.
// Only the unused library code merged into PassportUtils references it; nothing calls it.
package com.google.android.gms.internal;

/**
 * An object passed across the binder.
 */
public interface w {
}
