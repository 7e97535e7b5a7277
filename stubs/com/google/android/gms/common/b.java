// Stand-in for a com.google.android.gms internal: GooglePlayServicesNotAvailableException.
// Only the unused library code merged into PassportUtils references it; nothing calls it.
package com.google.android.gms.common;

/**
 * The services are not installed.
 */
public class b extends Exception {
}
