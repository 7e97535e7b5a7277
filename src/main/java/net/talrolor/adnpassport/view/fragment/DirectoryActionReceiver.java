/*
 * Handles two broadcasts from the alerts directory list. A subscribe toggle reads the row
 * position, shows a loading message and starts either an unsubscribe or a subscribe call. The
 * result comes back through UnsubscribeCallback or SubscribeCallback. A tag tap runs a "#tag"
 * search, either in the current search activity or in a newly started one.
 */
package net.talrolor.adnpassport.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.talrolor.adnpassport.AlertsDirectorySearchResultActivity;
import net.talrolor.adnpassport.auth.AppUtils;
import net.talrolor.adnpassport.manager.AlertMessageManager;
import net.talrolor.adnpassport.view.adapter.ChannelOrStringList;
import net.talrolor.adnprivatelib.BasePrivateClient;
import com.google.android.gms.maps.PassportUtils;
import net.talrolor.passport.R;

final class DirectoryActionReceiver extends BroadcastReceiver {
    final AlertsDirectoryFragment fragment;

    DirectoryActionReceiver(AlertsDirectoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if("net.talrolor.adnpassport.view.adapter.AlertsDirectoryListAdapter.intent.subscribeToggled".equals(action)) {
            // The position is kept on the fragment because the callbacks later write the updated
            // channel back to this same index. A missing extra means row 0.
            fragment.position = intent.getIntExtra(
                    "net.talrolor.adnpassport.view.adapter.AlertsDirectoryListAdapter.extras.listPosition", 0);
            ChannelOrStringList item = fragment.channelItems.get(fragment.position);
            // The row's current state picks the action: a subscribed channel is unsubscribed, and
            // any other channel is subscribed.
            boolean subscribed = item.getChannel().isSubscribed();
            // The loading message is dismissed by whichever callback finishes, on success or
            // error.
            AppUtils.showMessage(fragment.getActivity(), R.string.dialog_generic_loading_message);
            if(subscribed) {
                AlertMessageManager.getInstance().unsubscribe(item.getChannel().getId(), new UnsubscribeCallback(this));
            } else {
                PassportUtils.getPassportClient().subscribeChannel(item.getChannel(), BasePrivateClient.copyDefaultParams(),
                        new SubscribeCallback(this));
            }
        } else if("net.talrolor.adnpassport.view.adapter.AlertsDirectoryListAdapter.intent.tagTapped".equals(action)) {
            String tag = intent.getStringExtra("net.talrolor.adnpassport.view.adapter.AlertsDirectoryListAdapter.extras.tag");
            // If the fragment is already inside the search result activity, the search runs there,
            // with no new activity started. Tag "music" becomes the query "#music".
            if(fragment.isAdded() && fragment.getActivity() instanceof AlertsDirectorySearchResultActivity) {
                ((AlertsDirectorySearchResultActivity) fragment.getActivity()).search("#" + tag);
            } else {
                // Otherwise a new search activity is started, with the "#tag" query passed as an
                // extra.
                Intent searchIntent = new Intent(context, AlertsDirectorySearchResultActivity.class);
                searchIntent.putExtra("net.talrolor.adnpassport.extras.query", "#" + tag);
                fragment.startActivity(searchIntent);
            }
        }
    }
}
