/*
 * Handles the response to a subscribe request from DirectoryActionReceiver. On success, it stores
 * the returned channel in the fragment's item list and in DirectoryDataManager, posts a view
 * update and loads alert channels. On error, it closes the progress display and shows a generic
 * error.
 */
package net.talrolor.adnpassport.view.fragment;

import android.widget.Toast;

import com.alwaysallthetime.adnlib.data.Channel;
import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import net.talrolor.adnpassport.auth.AppUtils;
import net.talrolor.adnpassport.manager.DirectoryDataManager;
import net.talrolor.adnpassport.view.adapter.ChannelOrStringList;
import net.talrolor.passport.R;

final class SubscribeCallback extends com.alwaysallthetime.adnlib.response.ChannelResponseHandler {
    private DirectoryActionReceiver receiver;

    SubscribeCallback(DirectoryActionReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onSuccess(IAppDotNetObject data) {
        Channel channel = (Channel) data;
        AppUtils.dismissProgress();
        // The fragment's stored position picks the row. It is the index the receiver read when the
        // toggle arrived.
        this.receiver.fragment.channelItems.set(this.receiver.fragment.position, new ChannelOrStringList(channel));
        DirectoryDataManager.getInstance().updateChannel(channel);
        // The list is updated first, and then the channel list is loaded.
        AlertsDirectoryFragment.postUpdate(this.receiver.fragment);
        AlertsDirectoryFragment.loadAlertChannels(this.receiver.fragment);
    }

    @Override
    public final void onError(Exception error) {
        // The parent handler also gets the error before the progress display is closed.
        super.onError(error);
        AppUtils.dismissProgress();
        AppUtils.showMessage(this.receiver.fragment.getActivity(), R.string.dialog_generic_error_message, Toast.LENGTH_LONG);
    }
}
