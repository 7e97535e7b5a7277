/*
 * Closes the progress dialog. If the profile has a phone number, it opens phone enrollment
 * directly; otherwise it shows a prompt whose button leads there.
 */
package net.talrolor.adnpassport;

import net.talrolor.passport.R;

final class PhoneVerificationRunnable implements Runnable {
	
	private EditProfileActivity activity;
	
	PhoneVerificationRunnable(EditProfileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.dismissProgressDialog();
		if(EditProfileActivity.hasPhoneNumber(activity)) {
			activity.startNextActivity(PhoneEnrollActivity.class);
		} else {
			activity.showPromptDialog(R.string.edit_profile_verification, R.string.edit_profile_verification_button, PhoneEnrollActivity.class);
		}
	}
	
}
