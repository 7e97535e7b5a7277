package net.talrolor.adnpassport;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alwaysallthetime.adnlib.data.Channel;
import com.alwaysallthetime.adnlib.gson.AppDotNetGson;
import com.google.android.gms.maps.PassportUtils;

import net.talrolor.adnpassport.view.ADNTitleBar;
import net.talrolor.adnpassport.view.ActionListener;
import net.talrolor.adnpassport.view.adapter.AlertsDirectoryListAdapter;
import net.talrolor.adnpassport.view.adapter.ChannelOrStringList;
import net.talrolor.passport.R;

/**
 * The alert channels the user can post to. The title bar button creates a channel; a tapped
 * channel gets an alert or is edited.
 */
public class MyAlertChannelsActivity extends BasePassportActivity implements ActionListener, AdapterView.OnItemClickListener {
    final Handler handler = new Handler();
    AlertsDirectoryListAdapter adapter;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_alert_channels);

        ((ADNTitleBar) findViewById(R.id.MyAlertChannelsTitleBar)).setTitleBarListener(this);
        listView = (ListView) findViewById(R.id.MyAlertChannelsListView);
        listView.setEmptyView(findViewById(R.id.MyAlertChannelsEmptyTextView));
        listView.setOnItemClickListener(this);
    }

    /**
     * Loads the list on every return, so a channel created or edited meanwhile shows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PassportUtils.getPassportClient().getEditableBroadcasts(new MyAlertChannelsCallback(this));
    }

    @Override
    public final void onChanged() {
        startActivity(new Intent(this, CreateAlertChannelActivity.class));
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Channel channel = ((ChannelOrStringList) parent.getItemAtPosition(position)).getChannel();
        String[] actions = {getString(R.string.my_alert_channels_compose), getString(R.string.my_alert_channels_edit)};
        new AlertDialog.Builder(this).setItems(actions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent;
                if (which == 0) {
                    intent = new Intent(MyAlertChannelsActivity.this, ComposeAlertActivity.class)
                            .putExtra(ComposeAlertActivity.EXTRA_CHANNEL_ID, channel.getId());
                } else {
                    intent = new Intent(MyAlertChannelsActivity.this, CreateAlertChannelActivity.class)
                            .putExtra(CreateAlertChannelActivity.EXTRA_CHANNEL, AppDotNetGson.getPersistenceInstance().toJson(channel));
                }
                startActivity(intent);
            }
        }).show();
    }
}
