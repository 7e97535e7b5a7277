/*
 * Turns a loaded ChannelList into the list view's contents. Each channel is wrapped in a
 * ChannelOrStringList, keeping their order, and a new AlertsDirectoryListAdapter over that list
 * replaces both the activity's adapter field and the list view's adapter.
 */
package net.talrolor.adnpassport;

import com.alwaysallthetime.adnlib.data.Channel;
import com.alwaysallthetime.adnlib.data.ChannelList;

import java.util.ArrayList;

import net.talrolor.adnpassport.view.adapter.AlertsDirectoryListAdapter;
import net.talrolor.adnpassport.view.adapter.ChannelOrStringList;

final class AlertChannelsRunnable implements Runnable {
    private MyAlertChannelsCallback callback;
    private ChannelList channels;

    AlertChannelsRunnable(MyAlertChannelsCallback callback, ChannelList channels) {
        this.callback = callback;
        this.channels = channels;
    }

    @Override
    public final void run() {
        // Presized to the channel count; an empty ChannelList still installs a new, empty adapter
        // instead of keeping the old one.
        ArrayList<ChannelOrStringList> list = new ArrayList<ChannelOrStringList>(channels.size());
        for (Channel channel : channels) {
            list.add(new ChannelOrStringList(channel));
        }

        callback.activity.adapter = new AlertsDirectoryListAdapter(callback.activity, list, false);
        callback.activity.listView.setAdapter(callback.activity.adapter);
    }
}
