/*
 * Receives the GCM registration ID from GcmIdTask on the main thread; the ID may be null.
 */
package net.talrolor.adnpassport.auth;

public interface GcmIdCallback
{

    void onGcmId(String gcmId);
}
