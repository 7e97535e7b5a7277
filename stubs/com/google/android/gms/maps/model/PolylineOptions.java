// Stand-in for com.google.android.gms maps (4.x) PolylineOptions, with only what the unused
// library code merged into PassportUtils reads; nothing makes one.
package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Options of a polyline.
 */
public abstract class PolylineOptions {
    public abstract int a();
    public abstract List<LatLng> b();
    public abstract float c();
    public abstract int d();
    public abstract float e();
    public abstract boolean f();
    public abstract boolean g();
}
