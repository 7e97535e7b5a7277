/*
 * Applies the choice from the channel options dialog. Item 0 unsubscribes. Item 1 unmutes or
 * mutes, depending on the fragment's muted flag.
 */
package net.talrolor.adnpassport;

import android.content.DialogInterface;

final class ChannelOptionsClickListener implements DialogInterface.OnClickListener {
	private AlertsMessageListActivity.ChannelOptionsDialogFragment fragment;
	ChannelOptionsClickListener(AlertsMessageListActivity.ChannelOptionsDialogFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any other item index does nothing.
		switch(which) {
			case 0:
				fragment.activity.unsubscribe();
				break;
			case 1:
				if(fragment.muted) {
					fragment.activity.unmute();
				} else {
					fragment.activity.mute();
				}
				break;
		}
	}
}
