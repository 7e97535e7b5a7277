/*
 * Completes the login after the device update request, whether that request succeeded or failed.
 * Both paths store the push registration id, close the progress dialog and report the token to the
 * login activity.
 */
package net.talrolor.adnpassport;

import com.alwaysallthetime.adnlib.response.ResponseHandler;
import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import net.talrolor.adnpassport.manager.AccountPrefs;
import net.talrolor.adnpassport.manager.DirectoryDataManager;
import net.talrolor.adnprivatelib.data.PrivateAccessToken;

final class LoginFinishCallback extends ResponseHandler {
	
	private LoginCallback parent;
	private String gcmRegistrationId;
	private PrivateAccessToken token;

	LoginFinishCallback(LoginCallback parent, String gcmRegistrationId, PrivateAccessToken token) {
		this.parent = parent;
		this.gcmRegistrationId = gcmRegistrationId;
		this.token = token;
		
	}

	@Override
	public void onSuccess(IAppDotNetObject data) {
		completeLogin();
	}
	
	@Override
	public void onError(Exception error) {
		super.onError(error);
		// A failed device update does not block login.
		completeLogin();
	}
	
	private void completeLogin() {
		// The returned instance is discarded; the call is made only for its effect.
		DirectoryDataManager.getInstance();
		
		AccountPrefs.setGcmRegistrationId(gcmRegistrationId);
		parent.loginActivity.dismissProgressDialog();
		parent.loginActivity.onLoginSucceeded(token);
		
	}
}
