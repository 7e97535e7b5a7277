/*
 * Response envelope handler for the alert channels listed in MyAlertChannelsActivity. It casts the
 * result to a ChannelList and posts AlertChannelsRunnable to fill the list, or posts
 * AlertChannelsErrorRunnable after the base error handling, so all view work runs from the
 * activity's handler.
 */
package net.talrolor.adnpassport;

import com.alwaysallthetime.adnlib.data.ChannelList;
import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

final class MyAlertChannelsCallback extends com.alwaysallthetime.adnlib.response.AppDotNetResponseEnvelopeHandler {
    final MyAlertChannelsActivity activity;

    MyAlertChannelsCallback(MyAlertChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(IAppDotNetObject response) {
        ChannelList channelList = (ChannelList) response;
        activity.handler.post(new AlertChannelsRunnable(this, channelList));
    }

    @Override
    public final void onError(Exception e) {
        super.onError(e);
        activity.handler.post(new AlertChannelsErrorRunnable(this));
    }
}
