/*
 * Opens the photo picker dialog on the profile editing screen when a picker broadcast arrives.
 * Before showing the dialog, it hides the keyboard and clears focus from the description field.
 */
package net.talrolor.adnpassport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.talrolor.adnpassport.view.fragment.PhotoPickerDialogFragment;

final class PhotoPickerReceiver extends BroadcastReceiver {
	
	private EditProfileActivity activity;
	
	PhotoPickerReceiver(EditProfileActivity activity) {
		this.activity = activity;
	}
		
	@Override
	public void onReceive(Context context, Intent intent) {
		// Avatar picker actions give 1, cover picker actions give 2, and any other action leaves
		// 0; the picker fragment receives this value.
		int imageType = 0;
		String action = intent.getAction();
		if("net.talrolor.adnpassport.view.UserBanner.intent.avatarpicker".equals(action)) {
			imageType = 1;
		} else if("net.talrolor.adnpassport.view.UserBanner.intent.coverpicker".equals(action)) {
			imageType = 2;
		}
		
		EditProfileActivity.hideKeyboard(activity);
		activity.descriptionField.clearFocus();
		PhotoPickerDialogFragment dialog = new PhotoPickerDialogFragment(imageType);
		// The fragment is shown through the support fragment manager under a fixed tag.
		dialog.show(activity.getSupportFragmentManager(), "ADNPassport_PhotoPickerDialogFragment");
	}
}
