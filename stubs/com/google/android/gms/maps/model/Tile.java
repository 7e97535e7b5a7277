// Stand-in for com.google.android.gms maps (4.x) Tile, with only what the unused
// library code merged into PassportUtils reads; nothing makes one.
package com.google.android.gms.maps.model;

/**
 * A map tile image.
 */
public abstract class Tile {
    public int b, c;
    public byte[] d;

    public abstract int a();
}
