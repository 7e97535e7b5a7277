/*
 * Sends the cover-changed broadcast from the profile editing activity. CoverUploadCallback hands
 * it to continueSaving, which runs it later.
 */
package net.talrolor.adnpassport;

import android.content.Intent;

final class CoverBroadcastRunnable implements Runnable {

	private CoverUploadCallback parent;
	
	CoverBroadcastRunnable(CoverUploadCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		parent.activity.sendBroadcast(new Intent("net.talrolor.adnpassport.EditProfileActivity.intent.cover"));
	}
}
