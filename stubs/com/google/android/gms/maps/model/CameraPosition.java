// Stand-in for com.google.android.gms maps (4.x) CameraPosition, with only what the unused
// library code merged into PassportUtils reads; nothing makes one.
package com.google.android.gms.maps.model;

import android.os.Parcelable;

/**
 * Where the map camera looks.
 */
public abstract class CameraPosition implements Parcelable {
    public LatLng b;
    public float c_3, d, e;

    public abstract int a();
}
