/*
 * Sends the avatar-changed broadcast from the profile editing activity. AvatarUploadCallback hands
 * it to continueSaving, which runs it later.
 */
package net.talrolor.adnpassport;

import android.content.Intent;

final class AvatarBroadcastRunnable implements Runnable {

	private AvatarUploadCallback parent;
	
	AvatarBroadcastRunnable(AvatarUploadCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		parent.activity.sendBroadcast(new Intent("net.talrolor.adnpassport.EditProfileActivity.intent.avatar"));
	}
}
