// Stand-in for a com.google.android.gms internal: ICameraUpdateFactoryDelegate.
// Only the unused library code merged into PassportUtils references it; nothing calls it.
package com.google.android.gms.maps.a;

/**
 * The camera update factory of the maps services.
 */
public interface a {
}
