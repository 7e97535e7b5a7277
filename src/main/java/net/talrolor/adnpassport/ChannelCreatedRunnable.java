/*
 * Runs after a channel is created: it ends the progress display and opens CreationDoneActivity for
 * a result with request code 1, passing the channel and a share flag set to true.
 */
package net.talrolor.adnpassport;

import android.content.Intent;

import com.alwaysallthetime.adnlib.gson.AppDotNetGson;
import com.alwaysallthetime.adnlib.data.Channel;

final class ChannelCreatedRunnable implements Runnable {
    private CreateAlertChannelCallback callback;
    private Channel channel;

    ChannelCreatedRunnable(CreateAlertChannelCallback callback, Channel channel) {
       this.callback = callback;
       this.channel = channel;
    }

    @Override
    public final void run() {
        net.talrolor.adnpassport.auth.AppUtils.dismissProgress();

        Intent intent = new Intent(callback.activity, CreationDoneActivity.class);
        // The extra holds JSON text produced by the library's persistence Gson instance, not a
        // Parcelable, so the receiving activity has to deserialize it back into a Channel.
        intent.putExtra("net.talrolor.adnpassport.CreationDoneActivity.extras.channel", AppDotNetGson.getPersistenceInstance().toJson(channel));
        intent.putExtra("net.talrolor.adnpassport.CreationDoneActivity.extras.shareChannel", true);
        callback.activity.startActivityForResult(intent, 1);
    }
}
