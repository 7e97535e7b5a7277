/*
 * Handles the login response on the login screen. Success saves the access token, then sends a
 * device update with the current push registration id and leaves the rest to LoginFinishCallback.
 * A two-factor challenge opens TwoFactorAuthActivity with the challenge and the username. It
 * forwards the caller's extras and waits for a result when the login serves a third-party action
 * or authorization. An error closes the progress dialog and posts the login error dialog.
 */
package net.talrolor.adnpassport;

import android.content.Intent;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import java.util.List;

import net.talrolor.adnpassport.auth.AppUtils;
import net.talrolor.adnpassport.manager.AccountPrefs;
import net.talrolor.adnprivatelib.response.LoginResponseHandler;
import net.talrolor.adnprivatelib.data.Device;
import net.talrolor.adnprivatelib.data.PrivateAccessToken;

final class LoginCallback extends LoginResponseHandler {

	final LoginActivity loginActivity;
	/**
	 * Kept only to hand to the two-factor screen.
	 */
	private String username;

	LoginCallback(LoginActivity activity, String username) {
		loginActivity = activity;
		this.username = username;
	}
	
	@Override
	public void onSuccess(IAppDotNetObject data) {
		PrivateAccessToken accessToken = (PrivateAccessToken)data;

		AccountPrefs.saveAccessToken(accessToken);
		String registrationId = AppUtils.getGcmRegistrationId();
		// The device pairs the stored device id with the push registration id read just above.
		Device device = new Device(AccountPrefs.getDeviceId(), registrationId, loginActivity);

		// The progress dialog stays open until LoginFinishCallback completes the login.
		loginActivity.privateClient.updateDevice(device, new LoginFinishCallback(this, registrationId, accessToken));
	}

	@Override
	public void onChallenge(String challenge, List<String> methods) {
		loginActivity.dismissProgressDialog();
		Intent intent = new Intent(loginActivity, TwoFactorAuthActivity.class);
		intent.putExtra("net.talrolor.adnpassport.TwoFactorAuthActivity.extras.challenge", challenge);
		intent.putExtra("net.talrolor.adnpassport.TwoFactorAuthActivity.extras.username", username);
		
		// The action extra is checked first, so if both markers are present the request code is
		// 67.
		if(loginActivity.getIntent().hasExtra("net.talrolor.adnpassport.ThirdPartyAppActionActivity.extras.action")) {
			intent.putExtras(loginActivity.getIntent().getExtras());
			loginActivity.startActivityForResult(intent, 67);
		} else if(loginActivity.getIntent().getBooleanExtra("net.talrolor.adnpassport.AuthorizationActivity.extras.thirdpartyauth", false)) {
			intent.putExtras(loginActivity.getIntent().getExtras());
			loginActivity.startActivityForResult(intent, 33);
		} else {
			loginActivity.startActivity(intent);
		}
	}

	@Override
	public void onError(Exception error) {
		loginActivity.dismissProgressDialog();
		// Posted to the handler so the dialog is built and shown on the handler's thread.
		loginActivity.handler.post(new LoginErrorDialogRunnable(this));
	}
}
