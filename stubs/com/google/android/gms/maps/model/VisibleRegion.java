// Stand-in for com.google.android.gms maps (4.x) VisibleRegion, with only what the unused
// library code merged into PassportUtils reads; nothing makes one.
package com.google.android.gms.maps.model;

/**
 * The visible part of a map.
 */
public abstract class VisibleRegion {
    public LatLng b, c, d, e;
    public LatLngBounds f;

    public abstract int a();
}
