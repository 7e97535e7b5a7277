package net.talrolor.adnpassport;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alwaysallthetime.adnlib.data.Channel;
import com.alwaysallthetime.adnlib.gson.AppDotNetGson;
import com.google.android.gms.maps.PassportUtils;

import net.talrolor.adnpassport.view.ADNTitleBar;
import net.talrolor.adnpassport.view.ActionListener;
import net.talrolor.passport.R;

/**
 * Confirms a new alert channel and offers to share it; with extras.shareChannel set it opens the
 * share chooser at once.
 */
public class CreationDoneActivity extends BasePassportActivity implements ActionListener, View.OnClickListener {
    private Channel channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation_done);

        channel = AppDotNetGson.getPersistenceInstance().fromJson(
                getIntent().getStringExtra("net.talrolor.adnpassport.CreationDoneActivity.extras.channel"), Channel.class);
        ((ADNTitleBar) findViewById(R.id.CreationDoneTitleBar)).setTitleBarListener(this);
        ((TextView) findViewById(R.id.CreationDoneTextView)).setText(getString(R.string.create_alert_done_message, PassportUtils.getTitle(channel)));
        findViewById(R.id.CreationDoneShareButton).setOnClickListener(this);

        // Only on the first start, not again when the activity is recreated.
        if (savedInstanceState == null && getIntent().getBooleanExtra("net.talrolor.adnpassport.CreationDoneActivity.extras.shareChannel", false)) {
            PassportUtils.shareChannel(this, channel);
        }
    }

    /**
     * The Share button.
     */
    @Override
    public final void onClick(View view) {
        PassportUtils.shareChannel(this, channel);
    }

    /**
     * The Done button.
     */
    @Override
    public final void onChanged() {
        finish();
    }
}
