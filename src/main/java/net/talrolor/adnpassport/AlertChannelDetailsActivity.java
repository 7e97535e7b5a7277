/*
 * Shows one alert channel and keeps it in step with the server. onCreate decodes the channel
 * passed in, binds it at once through refresh, then asks the passport client for a fresh copy.
 * Subscribe and unsubscribe taps send their own requests, each with a new
 * AlertChannelDetailsCallback. The channel field is the state that refresh and onClick both read,
 * and refresh also writes it back as the screen's result.
 */
package net.talrolor.adnpassport;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alwaysallthetime.adnlib.data.Channel;
import com.alwaysallthetime.adnlib.gson.AppDotNetGson;
import com.applidium.shutterbug.FetchableImageView;
import com.google.android.gms.maps.PassportUtils;

import net.talrolor.adnpassport.auth.AppUtils;
import net.talrolor.adnpassport.manager.AlertMessageManager;
import net.talrolor.adnpassport.view.OvalButton;
import net.talrolor.adnprivatelib.BasePrivateClient;
import net.talrolor.passport.R;

/**
 * One alert channel, given as JSON in the extra EXTRA_CHANNEL_JSON and reloaded on open. It can
 * subscribe, unsubscribe and share, and returns the channel as it is now in the same extra.
 */
public class AlertChannelDetailsActivity extends BasePassportActivity implements View.OnClickListener {
    /**
     * Holds the channel as adnlib Gson JSON both ways: in the starting intent and in the result
     * intent that refresh sets.
     */
    static final String EXTRA_CHANNEL_JSON = "net.talrolor.adnpassport.AlertChannelDetailsActivity.extras.channeljson";

    /**
     * Decoded in onCreate before refresh runs; refresh and onClick dereference it, so the extra
     * must hold a channel.
     */
    Channel channel;
    Handler handler;
    private TextView titleView;
    private TextView descriptionView;
    private TextView ownerView;
    private TextView frequencyView;
    private ImageView frequencyIconView;
    private FetchableImageView iconView;
    private OvalButton subscribeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_channel_details);
        handler = new Handler();
        titleView = (TextView) findViewById(R.id.AlertChannelDetailsTitleTextView);
        descriptionView = (TextView) findViewById(R.id.AlertChannelDetailsDescriptionTextView);
        ownerView = (TextView) findViewById(R.id.AlertChannelDetailsOwnerTextView);
        frequencyView = (TextView) findViewById(R.id.AlertChannelDetailsFrequencyTextView);
        frequencyIconView = (ImageView) findViewById(R.id.AlertChannelDetailsFrequencyImageView);
        iconView = (FetchableImageView) findViewById(R.id.AlertChannelDetailsIconImageView);
        subscribeButton = (OvalButton) findViewById(R.id.AlertChannelDetailsSubscribeButton);
        subscribeButton.setOnClickListener(this);
        findViewById(R.id.AlertChannelDetailsShareButton).setOnClickListener(this);

        channel = AppDotNetGson.getInstance().fromJson(getIntent().getStringExtra(EXTRA_CHANNEL_JSON), Channel.class);
        // Binds the passed-in copy first, so the screen is filled while the server's copy loads.
        refresh();
        // Shown before the request is sent, so it covers the wait for the reload.
        AppUtils.showMessage(this, R.string.dialog_generic_loading_message);
        // Reloads by id alone, so the server's current state replaces whatever the JSON extra
        // held.
        PassportUtils.getPassportClient().retrieveChannel(channel.getId(), BasePrivateClient.copyDefaultParams(), new AlertChannelDetailsCallback(this));
    }

    /**
     * Shows the channel and sets it as this screen's result. A subscribed channel the inbox does
     * not hold yet is loaded into it.
     */
    void refresh() {
        // Otherwise a channel subscribed to here would be missing from the inbox until the inbox
        // next loads its channels.
        if(channel.isSubscribed() && AlertMessageManager.getInstance().getChannel(channel.getId()) == null) {
            AlertMessageManager.getInstance().loadChannels(this);
        }
        titleView.setText(PassportUtils.getTitle(channel));
        descriptionView.setText(PassportUtils.getDescription(channel));
        ownerView.setText(getString(R.string.alerts_channel_owner, channel.getOwner().getName()));
        frequencyView.setText(PassportUtils.getFrequencyAverage(channel));
        frequencyIconView.setImageResource(PassportUtils.getBroadcastIconResource(channel));
        iconView.setImage(PassportUtils.getIconUrl(channel));
        // The label names what a tap will do: a subscribed channel shows "unsubscribe".
        subscribeButton.setText(getString(channel.isSubscribed() ? R.string.alerts_unsubscribe : R.string.alerts_subscribe));
        // Set again on every refresh, so the result always matches the channel on screen when the
        // user leaves.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_CHANNEL_JSON, AppDotNetGson.getInstance().toJson(channel)));
    }

    /**
     * The subscribe button toggles the subscription; the answer comes back through
     * AlertChannelDetailsCallback. The share button shares the channel.
     */
    @Override
    public void onClick(View view) {
        // Only the subscribe and share buttons register this listener, so any view that is not the
        // subscribe button is the share button.
        if(view != subscribeButton) {
            PassportUtils.shareChannel(this, channel);
        } else {
            AppUtils.showMessage(this, R.string.dialog_generic_loading_message);
            if(channel.isSubscribed()) {
                // Unsubscribing goes through the inbox manager and subscribing straight to the
                // client; both answer on the same callback type.
                AlertMessageManager.getInstance().unsubscribe(channel.getId(), new AlertChannelDetailsCallback(this));
            } else {
                PassportUtils.getPassportClient().subscribeChannel(channel, BasePrivateClient.copyDefaultParams(), new AlertChannelDetailsCallback(this));
            }
        }
    }
}
