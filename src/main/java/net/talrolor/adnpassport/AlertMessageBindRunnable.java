/*
 * Fills the alert details screen with a fetched message's text, its author's name and its author's
 * avatar. AlertMessageCallback posts it to the activity's handler.
 */
package net.talrolor.adnpassport;

import com.alwaysallthetime.adnlib.data.Message;

import net.talrolor.adnpassport.auth.AppUtils;

final class AlertMessageBindRunnable implements Runnable {
	
	private AlertMessageCallback parent;
	private Message message;
	
	AlertMessageBindRunnable(AlertMessageCallback parent, Message message) {
		this.parent = parent;
		this.message = message;
	}
	
	@Override
	public void run() {
		parent.activity.messageText.setText(message.getText());
		parent.activity.userName.setText(message.getUser().getName());
		// AppUtils derives the avatar URL from the author's avatar image.
		parent.activity.messageAvatar.setImage(AppUtils.getAvatarUrl(message.getUser().getAvatarImage()));
	}
	
}
