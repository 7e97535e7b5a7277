// Stand-in for com.google.android.gms (4.x) push service: gcm.GoogleCloudMessaging. The device
// service is played here: it makes its own registration id, kept for the app install.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

/**
 * Registers the app with the push service.
 */
public class GoogleCloudMessaging {
    private static volatile boolean serviceAvailable = true;

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        // A new object on each call here; the real getInstance hands back one shared instance.
        return new GoogleCloudMessaging(context);
    }

    /**
     * For tests: false makes register fail as it does when the service cannot be reached.
     */
    public static void setServiceAvailable(boolean available) {
        serviceAvailable = available;
    }

    /**
     * Returns the install's registration id, made on the first call. Blocking in the real service,
     * so callers keep it off the main thread.
     */
    public String register(String... senderIds) throws IOException {
        // The sender ids are ignored: any senders get the same id.
        if (!serviceAvailable) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        synchronized (GoogleCloudMessaging.class) {
            SharedPreferences prefs = context.getSharedPreferences("com.google.android.gms.gcm", Context.MODE_PRIVATE);
            String id = prefs.getString("registration_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("registration_id", id).commit();
            }
            return id;
        }
    }
}
