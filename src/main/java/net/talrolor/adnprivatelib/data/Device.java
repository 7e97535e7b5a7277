/*
 * Describes the running device: the caller's device id and push token, plus locale, SDK level,
 * model, package name and app version, which the constructor reads from the platform.
 * generateDeviceId builds a fresh random id that callers can pass in as the deviceId argument.
 */
package net.talrolor.adnprivatelib.data;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.util.Log;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.UUID;

public class Device implements IAppDotNetObject {
    private static final String TAG = "Device";

    public Device(String deviceId, String pushToken, Context context) {
        this.deviceId = deviceId;
        this.pushToken = pushToken;
        // Locale.toString gives forms such as en_US and is read once, when the object is built.
        this.deviceLocale = Locale.getDefault().toString();
        // SDK_INT is stored as decimal text, so level 30 becomes "30".
        this.softwareVersion = Integer.toString(android.os.Build.VERSION.SDK_INT);
        this.hardwarePlatform = android.os.Build.MODEL;
        this.bundleName = context.getPackageName();
        // If the package lookup throws NameNotFoundException, the error is logged, bundleVersion
        // stays null and the constructor still completes.
        try {
            this.bundleVersion = context.getPackageManager().getPackageInfo(this.bundleName, 0).versionName;
        } catch(PackageManager.NameNotFoundException e) {
            Log.e(TAG, "failed to load package info", e);
        }
    }

    /**
     * Builds the id as "d" followed by 16 random bytes in URL-safe Base64 without padding; 16
     * bytes encode to 22 characters, so every id is 23 characters long.
     */
    public static String generateDeviceId() {
        UUID uuid = UUID.randomUUID();
        // Sixteen bytes hold both 64-bit halves of the UUID, written big-endian, most significant
        // half first, so all 128 bits reach the encoder.
        ByteBuffer byteBuffer = ByteBuffer.allocate(16);
        byteBuffer.putLong(uuid.getMostSignificantBits());
        byteBuffer.putLong(uuid.getLeastSignificantBits());
        // The id has no "=", no newline, and uses "-" and "_".
        return "d" + Base64.encodeToString(byteBuffer.array(), Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
    }

    public String getDeviceId() {return deviceId;}
    public String getDeviceLocale() {return deviceLocale;}
    public String getSoftwareVersion() {return softwareVersion;}
    public String getHardwarePlatform() {return hardwarePlatform;}
    public String getBundleVersion() {return bundleVersion;}
    public String getBundleName() {return bundleName;}
    public String getPushToken() {return pushToken;}

    private String deviceId;
    private String deviceLocale;
    private String softwareVersion;
    private String hardwarePlatform;
    private String bundleVersion;
    private String bundleName;
    private String pushToken;
}
