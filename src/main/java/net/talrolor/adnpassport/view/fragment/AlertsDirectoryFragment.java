/*
 * Builds and keeps the row list for the alerts directory, where each ChannelOrStringList row holds
 * one channel or, first in the list, the related tag strings. Rows come from DirectoryDataManager
 * in loadChannels or from a caller in populateChannels, and are handed to AlertsDirectoryLayout
 * once it exists. The static helpers let the receiver post a redraw on the fragment's Handler or
 * ask AlertMessageManager to refresh or load channels. When a details screen returns an updated
 * channel for the row at position, both the row and DirectoryDataManager get the new channel
 * before the redraw.
 */
package net.talrolor.adnpassport.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alwaysallthetime.adnlib.data.Channel;
import com.alwaysallthetime.adnlib.data.ChannelList;
import com.alwaysallthetime.adnlib.gson.AppDotNetGson;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.adnpassport.manager.AlertMessageManager;
import net.talrolor.adnpassport.manager.DirectoryDataManager;
import net.talrolor.adnpassport.view.AlertsDirectoryLayout;
import net.talrolor.adnpassport.view.adapter.ChannelOrStringList;
import net.talrolor.passport.R;

/**
 * Directory list of alert channels, optionally headed by one item holding related tags. It reacts
 * to subscribe toggles and tag taps sent by the list adapter; a tapped channel opens its details.
 */
public class AlertsDirectoryFragment extends Fragment {
    /**
     * Null until onCreateView runs; populateChannels checks for that before drawing.
     */
    AlertsDirectoryLayout layout;
    /**
     * Rows in display order, with the optional tags row at index 0 ahead of one row per channel.
     */
    List<ChannelOrStringList> channelItems;
    /**
     * Created in onCreateView; postUpdate dereferences it, so it must not be called before the
     * view exists.
     */
    Handler handler;
    /**
     * Index into channelItems of the row whose details were opened; onActivityResult uses it to
     * find the row to replace.
     */
    int position;

    /**
     * Registered in onResume and unregistered in onPause, so it only hears the adapter broadcasts
     * while the fragment is resumed.
     */
    private final BroadcastReceiver updateReceiver = new DirectoryActionReceiver(this);

    // Helpers invoked by the directory broadcast receiver.
    static void postUpdate(AlertsDirectoryFragment fragment) {
        // Posting puts the refresh on the Handler's thread as a later message instead of running
        // it inside the caller.
        fragment.handler.post(new DirectoryRefreshRunnable(fragment));
    }

    static void refreshAlertChannels(AlertsDirectoryFragment fragment) {
        // getActivity() is null once the fragment is detached, so the refresh is skipped then; the
        // same holds for loadAlertChannels.
        FragmentActivity activity = fragment.getActivity();
        if(activity != null) {
            AlertMessageManager.getInstance().refresh(activity);
        }
    }

    static void loadAlertChannels(AlertsDirectoryFragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        if(activity != null) {
            AlertMessageManager.getInstance().loadChannels(activity);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry the channel JSON extra are handled. The item at position is
        // replaced only if it still holds the same channel id, and the list is then redrawn.
        if(requestCode == 1 && data != null && data.hasExtra("net.talrolor.adnpassport.AlertChannelDetailsActivity.extras.channeljson")) {
            String passedChannelJson = data.getStringExtra("net.talrolor.adnpassport.AlertChannelDetailsActivity.extras.channeljson");
            Channel passedChannel = AppDotNetGson.getInstance().fromJson(passedChannelJson, Channel.class);
            // position must be within channelItems, and that row must be a channel row, because
            // its getChannel() result is dereferenced.
            ChannelOrStringList existingItem = this.channelItems.get(this.position);
            Channel existingChannel = existingItem.getChannel();
            // The id check covers the list having changed while the details screen was open, e.g.
            // a reload that put another channel in that slot; a mismatch leaves everything as it
            // was.
            if(existingChannel.getId().equals(passedChannel.getId())) {
                this.channelItems.set(this.position, new ChannelOrStringList(passedChannel));
                DirectoryDataManager.getInstance().updateChannel(passedChannel);
                postUpdate(this);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is built from the container's context, so container must not be null.
        this.layout = new AlertsDirectoryLayout(container.getContext());
        ((ListView) this.layout.findViewById(R.id.AlertsDirectoryListView)).setOnItemClickListener(new DirectoryItemClickListener(this));
        this.handler = new Handler();
        Bundle arguments = this.getArguments();
        // autoLoad defaults to true both when there are no arguments and when the key is absent.
        boolean autoLoad = true;
        if(arguments != null) {
            autoLoad = arguments.getBoolean("net.talrolor.adnpassport.view.fragment.AlertsDirectoryFragment.extras.autoLoad", true);
        }

        if(autoLoad) {
            this.loadChannels();
        } else if(this.channelItems != null) {
            this.layout.setChannelListItems(this.channelItems);
        }

        return this.layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both adapter actions share one receiver and one registration.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("net.talrolor.adnpassport.view.adapter.AlertsDirectoryListAdapter.intent.subscribeToggled");
        intentFilter.addAction("net.talrolor.adnpassport.view.adapter.AlertsDirectoryListAdapter.intent.tagTapped");
        this.getActivity().registerReceiver(this.updateReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.getActivity().unregisterReceiver(this.updateReceiver);
    }

    /**
     * Does nothing while DirectoryDataManager has no channels. The capacity of channels.size() + 1
     * leaves room for the optional tags row, e.g. 5 channels plus tags give 6 rows. layout is used
     * without a null check, so this must run after onCreateView has built it.
     */
    public final void loadChannels() {
        DirectoryDataManager directoryManager = DirectoryDataManager.getInstance();
        List<Channel> channels = directoryManager.getChannels();
        if(channels != null) {
            List<String> tags = directoryManager.getRelatedTags();
            this.channelItems = new ArrayList<>(channels.size() + 1);
            if(tags != null) {
                this.channelItems.add(new ChannelOrStringList(tags));
            }

            for(Channel channel : channels) {
                this.channelItems.add(new ChannelOrStringList(channel));
            }

            if(this.channelItems != null) {
                this.layout.setChannelListItems(this.channelItems);
            }
        }
    }

    /**
     * Builds rows the same way as loadChannels but from a supplied ChannelList, which must not be
     * null. It may run before onCreateView; the rows then wait in channelItems and onCreateView
     * shows them when autoLoad is false.
     */
    public final void populateChannels(ChannelList channels, List<String> tags) {
        this.channelItems = new ArrayList<>(channels.size() + 1);
        if(tags != null) {
            this.channelItems.add(new ChannelOrStringList(tags));
        }

        for(Channel channel : channels) {
            this.channelItems.add(new ChannelOrStringList(channel));
        }

        // Before onCreateView the layout is null, so the rows are only stored.
        if(this.layout != null) {
            this.layout.setChannelListItems(this.channelItems);
        }
    }
}
