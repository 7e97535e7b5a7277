/*
 * Handles the token-info response for the profile screen. Success stores the returned token in
 * account preferences. The given continuation runs after both success and error, so the caller
 * proceeds either way.
 */
package net.talrolor.adnpassport;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import net.talrolor.adnpassport.manager.AccountPrefs;
import net.talrolor.adnprivatelib.response.TokenInfoCallback;
import net.talrolor.adnprivatelib.data.PrivateToken;

final class PrivateTokenCallback extends TokenInfoCallback {
	private Runnable callback;
	
	PrivateTokenCallback(EditProfileActivity activity, Runnable callback) {
		this.callback = callback;
	}
	
	@Override
	public void onSuccess(IAppDotNetObject data) {
		// The token is saved before the continuation runs.
		AccountPrefs.saveToken((PrivateToken)data);
		callback.run();
	}
	
	@Override
	public void onError(Exception error) {
		super.onError(error);
		callback.run();
	}
};
