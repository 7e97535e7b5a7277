// Stand-in for com.google.android.gms maps (4.x) LatLngBounds, with only what the unused
// library code merged into PassportUtils reads; nothing makes one.
package com.google.android.gms.maps.model;

import android.os.Parcelable;

/**
 * A rectangle of latitudes and longitudes.
 */
public abstract class LatLngBounds implements Parcelable {
    public LatLng b, c;

    public abstract int a();
}
