/*
 * Response handler for a channel-create request from CreateAlertChannelActivity. It touches no
 * views itself: it posts ChannelCreatedRunnable with the returned channel, or
 * ChannelCreateErrorRunnable after the base error handling, to the activity's handler.
 */
package net.talrolor.adnpassport;

import com.alwaysallthetime.adnlib.data.Channel;
import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

final class CreateAlertChannelCallback extends com.alwaysallthetime.adnlib.response.ChannelResponseHandler {

    final CreateAlertChannelActivity activity;

    CreateAlertChannelCallback(CreateAlertChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(IAppDotNetObject response) {
        Channel channel = (Channel) response;
        activity.handler.post(new ChannelCreatedRunnable(this, channel));
    }

    @Override
    public final void onError(Exception e) {
        super.onError(e);
        activity.handler.post(new ChannelCreateErrorRunnable(this));
    }
}
