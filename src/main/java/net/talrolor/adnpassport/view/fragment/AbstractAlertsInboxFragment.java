package net.talrolor.adnpassport.view.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alwaysallthetime.adnlib.data.Channel;

import java.util.List;

/**
 * Base class for inbox tabs. Subclasses only choose which channels to list; this class refreshes
 * the list on resume and on the channels-updated broadcast.
 */
public abstract class AbstractAlertsInboxFragment extends Fragment {
    private boolean registered;
    protected AbstractAlertsInboxFragment$AlertsInboxListLayout alertsListLayout;

    private final BroadcastReceiver channelsUpdatedReceiver = new ChannelsUpdatedReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        alertsListLayout = new AbstractAlertsInboxFragment$AlertsInboxListLayout(this, container.getContext());
        alertsListLayout.setChannels(this.getChannels());
        return alertsListLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(this.alertsListLayout != null) {
            this.alertsListLayout.setChannels(this.getChannels());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        FragmentActivity activity = this.getActivity();
        if(activity != null) {
            // Records that onStart registered the receiver, so onDestroy only unregisters in that
            // case. Unregistering a receiver that was never registered throws
            // IllegalArgumentException.
            this.registered = true;
            IntentFilter intentFilter = new IntentFilter("net.talrolor.adnpassport.manager.AlertMessageManager.intent.channels_updated");
            activity.registerReceiver(this.channelsUpdatedReceiver, intentFilter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentActivity activity = this.getActivity();
        if(activity != null && this.registered) {
            activity.unregisterReceiver(this.channelsUpdatedReceiver);
        }
    }

    /**
     * Called on every refresh, and the result goes to the list adapter.
     */
    protected abstract List<Channel> getChannels();
}
