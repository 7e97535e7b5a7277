/*
 * Keeps account state in AppPreferences: the device id, the access and device tokens with the
 * serialized token object, and the push registration id tied to the app version code. Each setter
 * writes through an EncryptedEditor and returns the commit result, and saving a push id or an
 * access token also updates Mixpanel. The preferences and Gson instances are created when the
 * class loads, so the application context must already be available then.
 */
package net.talrolor.adnpassport.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import net.talrolor.adnpassport.ADNPassportApp;
import net.talrolor.adnpassport.auth.AppPreferences;
import net.talrolor.adnpassport.auth.EncryptedEditor;
import net.talrolor.adnpassport.auth.MixpanelInstance;
import net.talrolor.adnprivatelib.data.PrivateAccessToken;
import net.talrolor.adnprivatelib.data.PrivateToken;

public final class AccountPrefs {

	private static AppPreferences prefs = new AppPreferences(ADNPassportApp.getAppContext());
	private static com.google.gson.Gson gson = com.alwaysallthetime.adnlib.gson.AppDotNetGson.getPersistenceInstance();

	public static String getDeviceId() {
		return prefs.getString("deviceId", null);
	}
	public static boolean setDeviceId(String deviceId) {
		return prefs.edit().putString("deviceId", deviceId).commit();
	}
	public static boolean hasAccessToken() {
		return prefs.getString("accessToken", null) != null;
	}
	public static String getAccessToken() {
		return prefs.getString("accessToken", null);
	}
	public static String getDeviceToken() {
		return prefs.getString("deviceToken", null);
	}
	
	/**
	 * Returns null when no id is stored or when the id was stored under a different app version
	 * code, so after an app update callers see no id.
	 */
	public static String getGcmRegistrationId() {
		String registrationId = prefs.getString("gcmRegistrationId", null);
		if(registrationId == null) {
			return null;
		}

		// A missing version reads as Integer.MIN_VALUE, which never equals an Android version code
		// because version codes are positive.
		int registeredVersion = prefs.getInt("gcmRegistrationAppVersion", Integer.MIN_VALUE);
		int currentVersion = getAppVersion(ADNPassportApp.getAppContext());
		if(registeredVersion != currentVersion) {
			return null;
		}
		
		return registrationId;
	}
	public static boolean setGcmRegistrationId(String gcmRegistrationId) {
		EncryptedEditor editor = prefs.edit();
		// A null id removes both keys, so no stale version is left behind.
		if(gcmRegistrationId != null) {
			editor.putString("gcmRegistrationId", gcmRegistrationId);
			editor.putInt("gcmRegistrationAppVersion", getAppVersion(ADNPassportApp.getAppContext()));

		} else {
			editor.remove("gcmRegistrationId");
			editor.remove("gcmRegistrationAppVersion");
		}
		boolean result = editor.commit();
		
		// Only a non-null id is reported to Mixpanel, and this happens after the commit whatever
		// its result.
		if(gcmRegistrationId != null) {
			MixpanelInstance.getMixpanel().getPeople().set("android-push-enabled", true);
			MixpanelInstance.getMixpanel().getPeople().setPushRegistrationId(gcmRegistrationId);	
		}
		
		return result;
	}
	public static PrivateToken getTokenObject() {
		String jsonToken = prefs.getString("tokenObject", null);
		// With no stored object the JSON is null and Gson returns null.
		return gson.fromJson(jsonToken, PrivateToken.class);
	}
	public static boolean saveToken(PrivateToken token) {
		EncryptedEditor editor = prefs.edit();
		editor.putString("tokenObject", gson.toJson(token));
		return editor.commit();
	}
	
	public static boolean saveAccessToken(PrivateAccessToken accessToken) {
		EncryptedEditor editor = prefs.edit();
		editor.putString("accessToken", accessToken.getAccessToken());
		editor.putString("deviceToken", accessToken.getDeviceToken());
		// All three values go in one commit, so the access token, the device token and the token
		// object are written together.
		editor.putString("tokenObject", gson.toJson(accessToken.getToken()));
		boolean result = editor.commit();

		MixpanelInstance.getMixpanel();
		MixpanelInstance.identify();
		
		return result;
	}
	
	/**
	 * Only the three token keys are removed; the device id and the push registration stay.
	 */
	public static boolean clearTokens() {
		EncryptedEditor editor = prefs.edit();
		editor.remove("accessToken");
		editor.remove("deviceToken");
		editor.remove("tokenObject");
		return editor.commit();
	}
	
	private static int getAppVersion(Context context) {
	    try {
	        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	        return packageInfo.versionCode;
	    } catch (PackageManager.NameNotFoundException e) {
	        // A missing own package is wrapped in an unchecked exception, so callers of the GCM
	        // methods see a RuntimeException.
	        throw new RuntimeException("Could not get package name: " + e);
	    }
	}
}
