// Stand-in for com.google.android.gms maps (4.x) GoogleMapOptions, with only what the unused
// library code merged into PassportUtils reads; nothing makes one.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Options of a map.
 */
public abstract class GoogleMapOptions {
    public abstract int a();
    public abstract byte b();
    public abstract byte c();
    public abstract byte d();
    public abstract byte e();
    public abstract byte f();
    public abstract byte g();
    public abstract byte h();
    public abstract byte i();
    public abstract byte j();
    public abstract CameraPosition k();
}
