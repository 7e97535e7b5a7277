package net.talrolor.adnpassport.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alwaysallthetime.adnlib.data.Channel;

import java.util.List;

import net.talrolor.adnpassport.AlertsMessageListActivity;
import net.talrolor.adnpassport.view.adapter.ChannelListAdapter;
import net.talrolor.passport.R;

/**
 * List of channels for one inbox tab. Tapping a row opens the message list for that channel
 * through the owning fragment.
 */
public class AbstractAlertsInboxFragment$AlertsInboxListLayout extends LinearLayout implements AdapterView.OnItemClickListener {
    private ChannelListAdapter channelAdapter;
    private ListView listView;
    private View emptyView;
    private AbstractAlertsInboxFragment fragment;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Channel channel = this.channelAdapter.getItem(position);
        Intent intent = new Intent(this.getContext(), AlertsMessageListActivity.class);
        intent.putExtra("net.talrolor.adnpassport.AlertMessageListActivity.extras.channel_id", channel.getId());
        // Launched through the fragment, so the fragment must still be attached when a row is
        // tapped, or startActivity throws IllegalStateException.
        fragment.startActivity(intent);
    }

    public AbstractAlertsInboxFragment$AlertsInboxListLayout(AbstractAlertsInboxFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        this.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_alerts_inbox_list, this, true);
        this.listView = (ListView)this.findViewById(R.id.AlertsInboxListView);
        this.listView.setOnItemClickListener(this);
        this.emptyView = this.findViewById(R.id.AlertsInboxEmptyView);
        // The empty view shows whenever the list has no adapter or the adapter is empty, including
        // before setChannels is first called.
        this.listView.setEmptyView(this.emptyView);
    }

    public void setChannels(List<Channel> channels) {
        // The adapter is created on the first call and only updated after that, never replaced.
        if(this.channelAdapter == null) {
            this.channelAdapter = new ChannelListAdapter(this.getContext(), channels);
            this.listView.setAdapter(this.channelAdapter);
        } else {
            this.channelAdapter.setChannels(channels);
        }
    }
}
