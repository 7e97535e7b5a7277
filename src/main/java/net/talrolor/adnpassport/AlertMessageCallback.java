/*
 * Receives the message response for the alert details screen and posts an AlertMessageBindRunnable
 * to the activity's handler, so the views are bound on the handler's thread.
 */
package net.talrolor.adnpassport;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;
import com.alwaysallthetime.adnlib.data.Message;

final class AlertMessageCallback extends com.alwaysallthetime.adnlib.response.MessageResponseHandler {
	final AlertMessageDetailsActivity activity;
	
	AlertMessageCallback(AlertMessageDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(IAppDotNetObject data) {
		activity.handler.post(new AlertMessageBindRunnable(this, (Message)data));
	}
	
	@Override
	public void onError(Exception error) {
		super.onError(error);
	}
}
