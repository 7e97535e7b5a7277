// Stand-in for com.google.android.gms maps (4.x) PolygonOptions, with only what the unused
// library code merged into PassportUtils reads; nothing makes one.
package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Options of a polygon.
 */
public abstract class PolygonOptions {
    public abstract int a();
    public abstract List<?> b();
    public abstract List<LatLng> c();
    public abstract float d();
    public abstract int e();
    public abstract int f();
    public abstract float g();
    public abstract boolean h();
    public abstract boolean i();
}
