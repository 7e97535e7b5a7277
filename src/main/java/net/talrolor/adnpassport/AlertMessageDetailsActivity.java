package net.talrolor.adnpassport;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.alwaysallthetime.adnlib.data.Channel;
import com.applidium.shutterbug.FetchableImageView;
import com.google.android.gms.maps.PassportUtils;

import net.talrolor.adnpassport.manager.AlertMessageManager;
import net.talrolor.adnpassport.view.OvalButton;
import net.talrolor.adnprivatelib.BasePrivateClient;
import net.talrolor.passport.R;

/**
 * One alert message and its channel, named by the extras "c" (channel id) and "m" (message id) as
 * a route gives them. The button subscribes to or unsubscribes from the channel.
 */
public class AlertMessageDetailsActivity extends BasePassportActivity implements View.OnClickListener {
	Handler handler;
	TextView titleView;
	TextView ownerView;
	TextView descriptionView;
	FetchableImageView ownerAvatar;
	Channel channel;
	boolean subscribed;
	TextView messageText;
	TextView userName;
	FetchableImageView messageAvatar;
	private OvalButton subscribeButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alert_message_details);
		handler = new Handler();
		titleView = (TextView) findViewById(R.id.AlertMessageDetailsTitleTextView);
		ownerView = (TextView) findViewById(R.id.AlertMessageDetailsOwnerTextView);
		descriptionView = (TextView) findViewById(R.id.AlertMessageDetailsDescriptionTextView);
		ownerAvatar = (FetchableImageView) findViewById(R.id.AlertMessageDetailsOwnerImageView);
		messageText = (TextView) findViewById(R.id.AlertMessageDetailsMessageTextView);
		userName = (TextView) findViewById(R.id.AlertMessageDetailsUserNameTextView);
		messageAvatar = (FetchableImageView) findViewById(R.id.AlertMessageDetailsUserImageView);
		subscribeButton = (OvalButton) findViewById(R.id.AlertMessageDetailsSubscribeButton);
		subscribeButton.setOnClickListener(this);
		
		String channelId = getIntent().getStringExtra("c");
		BasePrivateClient client = PassportUtils.getPassportClient();
		// The message and the channel are fetched as two independent requests. The code does not
		// fix which answer arrives first.
		client.fetchMessage(channelId, getIntent().getStringExtra("m"), BasePrivateClient.copyDefaultParams(), new AlertMessageCallback(this));
		client.retrieveChannel(channelId, BasePrivateClient.copyDefaultParams(), new AlertChannelCallback(this));
	}
	
	/**
	 * Shows the subscribe button, labelled for what a tap does. A subscribed channel the inbox
	 * does not hold yet is loaded into it.
	 */
	static void updateChannelUi(AlertMessageDetailsActivity activity) {
		// channel and subscribed must both be set before this is called, because the channel id is
		// read here.
		if(activity.subscribed && AlertMessageManager.getInstance().getChannel(activity.channel.getId()) == null) {
			AlertMessageManager.getInstance().loadChannels(activity);
		}
		activity.subscribeButton.setText(activity.getString(activity.subscribed ? R.string.alerts_unsubscribe : R.string.alerts_subscribe));
		// This is where the button becomes visible, once the subscription state is known.
		activity.subscribeButton.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The changed channel comes back through AlertChannelCallback, which binds it again.
	 */
	@Override
	public void onClick(View view) {
		// Uses the subscribed flag rather than channel.isSubscribed(). A tap relies on channel
		// having been loaded by AlertChannelCallback.
		if(subscribed) {
			AlertMessageManager.getInstance().unsubscribe(channel.getId(), new AlertChannelCallback(this));
		} else {
			PassportUtils.getPassportClient().subscribeChannel(channel, BasePrivateClient.copyDefaultParams(), new AlertChannelCallback(this));
		}
	}
}
