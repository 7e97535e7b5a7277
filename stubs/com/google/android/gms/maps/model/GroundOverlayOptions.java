// Stand-in for com.google.android.gms maps (4.x) GroundOverlayOptions, with only what the unused
// library code merged into PassportUtils reads; nothing makes one.
package com.google.android.gms.maps.model;

import android.os.IBinder;

/**
 * Options of a ground overlay.
 */
public abstract class GroundOverlayOptions {
    public abstract IBinder a();
    public abstract int b();
    public abstract LatLng c();
    public abstract float d();
    public abstract float e();
    public abstract LatLngBounds f();
    public abstract float g();
    public abstract float h();
    public abstract float i();
    public abstract float j();
    public abstract float k();
    public abstract boolean l();
}
