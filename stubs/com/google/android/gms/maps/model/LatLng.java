// Stand-in for com.google.android.gms maps (4.x) LatLng, with only what the unused
// library code merged into PassportUtils reads; nothing makes one.
package com.google.android.gms.maps.model;

import android.os.Parcelable;

/**
 * A latitude and longitude.
 */
public abstract class LatLng implements Parcelable {
    public double b, c;

    public abstract int a();
}
