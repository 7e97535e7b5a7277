// Stand-in for com.google.android.gms maps (4.x) MarkerOptions, with only what the unused
// library code merged into PassportUtils reads; nothing makes one.
package com.google.android.gms.maps.model;

import android.os.IBinder;

/**
 * Options of a marker.
 */
public abstract class MarkerOptions {
    public abstract int a();
    public abstract IBinder b();
    public abstract LatLng c();
    public abstract String d();
    public abstract String e();
    public abstract float f();
    public abstract float g();
    public abstract boolean h();
    public abstract boolean i();
}
