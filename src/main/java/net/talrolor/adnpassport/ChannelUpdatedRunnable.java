/*
 * Completes a successful channel edit on the activity's thread. It closes the progress dialog and
 * shows a success toast, then serializes the returned channel with the library's persistence Gson
 * instance and finishes the activity.
 */
package net.talrolor.adnpassport;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.alwaysallthetime.adnlib.gson.AppDotNetGson;
import com.alwaysallthetime.adnlib.data.Channel;

import net.talrolor.passport.R;

/**
 * On success, returns the edited channel serialized to a string in the result extra, then closes
 * the activity.
 */
final class ChannelUpdatedRunnable implements Runnable {

	private Channel channel;
	private UpdateAlertChannelCallback callback;
	
	ChannelUpdatedRunnable(UpdateAlertChannelCallback callback, Channel channel) {
		this.callback = callback;
		this.channel = channel;
	}
	
	@Override
	public final void run() {
		callback.activity.dismissProgressDialog();
		Toast.makeText(callback.activity, R.string.edit_alert_channel_success, Toast.LENGTH_SHORT).show();
		
		String serializedChannel = AppDotNetGson.getPersistenceInstance().toJson(channel);
		
		Intent intent = new Intent();
		intent.putExtra(CreateAlertChannelActivity.EXTRA_CHANNEL, serializedChannel);
		
		// The result has to be set before finish() so that the caller's onActivityResult sees
		// RESULT_OK together with the channel extra.
		callback.activity.setResult(Activity.RESULT_OK, intent);
		callback.activity.finish();
	}

}
