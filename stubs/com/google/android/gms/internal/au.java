// Stand-in for a com.google.android.gms internal: IBitmapDescriptorFactoryDelegate.
// Only the unused library code merged into PassportUtils references it; nothing calls it.
package com.google.android.gms.internal;

/**
 * The bitmap descriptor factory of the maps services.
 */
public interface au {
}
