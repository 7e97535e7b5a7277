/*
 * Private API client for this app. It supplies the client id and secret to the base client. Its
 * constructors forward either the device id alone or the device id with access and device tokens.
 */
package net.talrolor.adnpassport;

import android.content.Context;

import net.talrolor.adnprivatelib.BasePrivateClient;

public final class PassportPrivateLibClient extends BasePrivateClient {
	
	public PassportPrivateLibClient(Context context, String deviceId) {
		super(context, deviceId);
	}

	public PassportPrivateLibClient(Context context, String deviceId, String accessToken, String deviceToken) {
		super(context, deviceId, accessToken, deviceToken);
	}
	
	@Override
	protected String getClientId() {
		return "YOUR_CLIENT_ID";
	}

	@Override
	protected String getClientSecret() {
		return "YOUR_CLIENT_SECRET";
	}
}
