/*
 * Handles the avatar upload response. Success continues the profile save with a runnable that
 * broadcasts the avatar change. An error runs only the base handler, so no broadcast is sent.
 */
package net.talrolor.adnpassport;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

final class AvatarUploadCallback extends com.alwaysallthetime.adnlib.response.UserResponseHandler {
	final EditProfileActivity activity;
	
	AvatarUploadCallback(EditProfileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(IAppDotNetObject data) {
		// The broadcast waits until the stored user holds the new image.
		EditProfileActivity.continueSaving(activity, new AvatarBroadcastRunnable(this));
	}
	
	@Override
	public void onError(Exception error) {
		super.onError(error);
	}
};
