// Stand-in for com.google.android.gms (4.x) push service: common.ConnectionResult.
package com.google.android.gms.common;

/**
 * Result codes of the availability check.
 */
public class ConnectionResult {
    public static final int SUCCESS = 0;
}
