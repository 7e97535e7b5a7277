// Stand-in for com.google.android.gms maps (4.x) CircleOptions, with only what the unused
// library code merged into PassportUtils reads; nothing makes one.
package com.google.android.gms.maps.model;

/**
 * Options of a circle on a map.
 */
public abstract class CircleOptions {
    public abstract int a();
    public abstract LatLng b();
    public abstract double c();
    public abstract float d();
    public abstract int e();
    public abstract int f();
    public abstract float g();
    public abstract boolean h();
}
