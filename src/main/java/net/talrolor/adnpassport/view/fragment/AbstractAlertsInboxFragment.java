/*
 * Shows a list of alert channels that a subclass supplies through getChannels, and opens a
 * channel's message list when a row is tapped. onCreateView builds an AlertsInboxListLayout and
 * fills it, and onResume fills it again with a fresh list. A receiver for the channels-updated
 * broadcast is registered in onStart and removed in onDestroy. The layout keeps one
 * ChannelListAdapter across refills and shows an empty view in place of the list when there are no
 * rows.
 */
package net.talrolor.adnpassport.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alwaysallthetime.adnlib.data.Channel;

import java.util.List;

import net.talrolor.adnpassport.AlertsMessageListActivity;
import net.talrolor.adnpassport.view.adapter.ChannelListAdapter;
import net.talrolor.passport.R;

public abstract class AbstractAlertsInboxFragment extends Fragment {
    /**
     * Set when onStart registers the receiver, so onDestroy only unregisters a receiver that was
     * actually added.
     */
    private boolean registered;
    protected AlertsInboxListLayout alertsListLayout;

    private final BroadcastReceiver channelsUpdatedReceiver = new ChannelsUpdatedReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is built with the container's context, so container must not be null here.
        alertsListLayout = new AlertsInboxListLayout(this, container.getContext());
        alertsListLayout.setChannels(this.getChannels());
        return alertsListLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The layout is null until onCreateView has run; the check avoids a NullPointerException
        // in that case.
        if(this.alertsListLayout != null) {
            this.alertsListLayout.setChannels(this.getChannels());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        FragmentActivity activity = this.getActivity();
        if(activity != null) {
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
     * Called on each onCreateView and onResume, so it should return the current channels every
     * time it is asked.
     */
    protected abstract List<Channel> getChannels();

    public static class AlertsInboxListLayout extends LinearLayout implements AdapterView.OnItemClickListener {
        private ChannelListAdapter channelAdapter;
        private ListView listView;
        private View emptyView;
        private AbstractAlertsInboxFragment fragment;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes the adapter directly; no header views are added to this ListView,
            // so the two line up. The channel's id travels to the message list screen as an intent
            // extra.
            Channel channel = this.channelAdapter.getItem(position);
            Intent intent = new Intent(this.getContext(), AlertsMessageListActivity.class);
            intent.putExtra("net.talrolor.adnpassport.AlertMessageListActivity.extras.channel_id", channel.getId());
            fragment.startActivity(intent);
        }

        public AlertsInboxListLayout(AbstractAlertsInboxFragment fragment, Context context) {
            super(context);
            this.fragment = fragment;
            this.setOrientation(LinearLayout.VERTICAL);
            LayoutInflater.from(context).inflate(R.layout.layout_alerts_inbox_list, this, true);
            this.listView = (ListView)this.findViewById(R.id.AlertsInboxListView);
            this.listView.setOnItemClickListener(this);
            this.emptyView = this.findViewById(R.id.AlertsInboxEmptyView);
            // setEmptyView makes the ListView show emptyView in its place while the adapter has no
            // items.
            this.listView.setEmptyView(this.emptyView);
        }

        public void setChannels(List<Channel> channels) {
            // The first call creates the adapter and attaches it; later calls pass the new list to
            // the same adapter, so the ListView keeps one adapter instance.
            if(this.channelAdapter == null) {
                this.channelAdapter = new ChannelListAdapter(this.getContext(), channels);
                this.listView.setAdapter(this.channelAdapter);
            } else {
                this.channelAdapter.setChannels(channels);
            }
        }
    }
}
