/*
 * Binds a fetched channel to the alert message details screen. AlertChannelCallback posts it to
 * the activity's handler after the channel arrives. It reads the broadcast metadata annotation,
 * fills the title, owner name, owner avatar and description views, and stores the channel and its
 * subscription state on the activity. It then asks the activity to update its channel UI.
 */
package net.talrolor.adnpassport;

import com.alwaysallthetime.adnlib.data.Annotation;
import com.alwaysallthetime.adnlib.data.Channel;
import com.alwaysallthetime.adnlib.data.User;

import java.util.HashMap;

import net.talrolor.adnpassport.auth.AppUtils;

final class AlertChannelBindRunnable implements Runnable {
	
	private AlertChannelCallback parent;
	private Channel channel;
	
	AlertChannelBindRunnable(AlertChannelCallback parent, Channel channel) {
		this.parent = parent;
		this.channel = channel;
	}
	
	@Override
	public void run() {
		final Annotation annotation = channel.getFirstAnnotationOfType("net.talrolor.core.broadcast.metadata");
		// A channel without the metadata annotation is left unbound: no view, field or UI update
		// happens.
		if(annotation != null) {
			final User channelOwner = channel.getOwner();
			final HashMap<String, Object> metadata = annotation.getValue();
			parent.activity.titleView.setText((String)metadata.get("title"));
			parent.activity.ownerView.setText("By " + channelOwner.getName());
			parent.activity.ownerAvatar.setImage(AppUtils.getAvatarUrl(channelOwner.getAvatarImage()));
			parent.activity.descriptionView.setText(channelOwner.getDescription().getText());
			parent.activity.channel = channel;
			parent.activity.subscribed = channel.isSubscribed();
			// Called last so the UI update sees the channel and subscribed flag stored just above.
			AlertMessageDetailsActivity.updateChannelUi(parent.activity);
		}
	}
	
}
