// Stand-in for com.google.android.gms maps (4.x) TileOverlayOptions, with only what the unused
// library code merged into PassportUtils reads; nothing makes one.
package com.google.android.gms.maps.model;

import android.os.IBinder;

/**
 * Options of a tile overlay.
 */
public abstract class TileOverlayOptions {
    public abstract int a();
    public abstract IBinder b();
    public abstract float c();
    public abstract boolean d();
}
