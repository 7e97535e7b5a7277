/*
 * Edits an alert channel's metadata, which is held in annotations. onCreate decodes EXTRA_CHANNEL
 * from JSON when it is present and fills the fields from it; otherwise channel stays null, and
 * Save creates a new broadcast channel. The icon is uploaded as soon as it is picked, through
 * ComposeAlertActivity.uploadPhoto, and iconUrl keeps the uploaded file's address for the next
 * save. onChanged builds one list of annotations and then either adds it to a new channel for
 * createChannel or sends it whole to updateChannel. Request code 1 ends the form, and request code
 * 2 is the icon pick.
 */
package net.talrolor.adnpassport;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alwaysallthetime.adnlib.data.Annotation;
import com.alwaysallthetime.adnlib.data.Channel;
import com.alwaysallthetime.adnlib.data.File;
import com.alwaysallthetime.adnlib.data.IAppDotNetObject;
import com.alwaysallthetime.adnlib.gson.AppDotNetGson;
import com.applidium.shutterbug.FetchableImageView;
import com.google.android.gms.maps.PassportUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import net.talrolor.adnpassport.auth.AppUtils;
import net.talrolor.adnpassport.view.ADNTitleBar;
import net.talrolor.adnpassport.view.ActionListener;
import net.talrolor.adnprivatelib.BasePrivateClient;
import net.talrolor.passport.R;

/**
 * Form for a new alert channel, or for the channel passed in EXTRA_CHANNEL: title, description,
 * an uploaded icon and a fallback web address. A title is required.
 */
public class CreateAlertChannelActivity extends BasePassportActivity implements ActionListener, View.OnClickListener {
    public static final String EXTRA_CHANNEL = "net.talrolor.adnpassport.CreateAlertChannelActivity.extras.channel";
    /**
     * Both annotation types store their address under the key "url", which is what getUrl reads.
     */
    private static final String ICON = "net.talrolor.core.broadcast.icon";
    private static final String FALLBACK_URL = "net.talrolor.core.fallback_url";

    /**
     * The upload callback posts through this handler, so the icon view is set on the UI thread.
     */
    final Handler handler = new Handler();
    /**
     * The channel being edited; null while creating one.
     */
    private Channel channel;
    private EditText titleEdit;
    private EditText descriptionEdit;
    private EditText urlEdit;
    private FetchableImageView iconView;
    /**
     * Set from the edited channel or by a finished upload, and sent on save only when non-null.
     */
    private String iconUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_alert_channel);

        ADNTitleBar titleBar = (ADNTitleBar) findViewById(R.id.CreateAlertChannelTitleBar);
        titleBar.setTitleBarListener(this);
        titleEdit = (EditText) findViewById(R.id.CreateAlertChannelTitleEditText);
        descriptionEdit = (EditText) findViewById(R.id.CreateAlertChannelDescriptionEditText);
        urlEdit = (EditText) findViewById(R.id.CreateAlertChannelUrlEditText);
        iconView = (FetchableImageView) findViewById(R.id.CreateAlertChannelIconImageView);
        findViewById(R.id.CreateAlertChannelIconButton).setOnClickListener(this);

        // When the extra is absent, the form is for a new channel and channel stays null.
        String channelJson = getIntent().getStringExtra(EXTRA_CHANNEL);
        if (channelJson != null) {
            channel = AppDotNetGson.getPersistenceInstance().fromJson(channelJson, Channel.class);
            titleBar.setTitleResource(R.string.edit_alert_channel_title);
            titleEdit.setText(PassportUtils.getTitle(channel));
            descriptionEdit.setText(PassportUtils.getDescription(channel));
            urlEdit.setText(getUrl(FALLBACK_URL));
            iconUrl = getUrl(ICON);
            iconView.setImage(iconUrl);
        }
    }

    /**
     * Only called once channel has been decoded, because it dereferences channel. It returns null
     * when there is no annotation of that type, and otherwise casts the "url" value to String.
     */
    private String getUrl(String annotationType) {
        Annotation annotation = channel.getFirstAnnotationOfType(annotationType);
        return annotation != null ? (String) annotation.getValueForKey("url") : null;
    }

    /**
     * The icon button: picks the icon from the gallery.
     */
    @Override
    public final void onClick(View view) {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // The done screen of the new channel has closed, so the form is done too.
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            ComposeAlertActivity.uploadPhoto(this, data.getData(), new com.alwaysallthetime.adnlib.response.FileResponseHandler() {
                @Override
                public void onSuccess(IAppDotNetObject file) {
                    AppUtils.dismissProgress();
                    // The reply is cast to File to read the uploaded icon's address.
                    iconUrl = ((File) file).getUrl();
                    // The callback may run on a worker thread, so the view update is posted to the
                    // UI thread's handler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            iconView.setImage(iconUrl);
                        }
                    });
                }

                @Override
                public void onError(Exception error) {
                    super.onError(error);
                    AppUtils.dismissProgress();
                    // On failure the previous iconUrl and the image shown are kept.
                    AppUtils.showMessage(CreateAlertChannelActivity.this, R.string.dialog_generic_error_message, Toast.LENGTH_LONG);
                }
            });
        }
    }

    /**
     * The Save button: creates the channel, or replaces the edited channel's annotations.
     */
    @Override
    public final void onChanged() {
        String title = titleEdit.getText().toString().trim();
        if (title.length() == 0) {
            showMessageDialog(R.string.dialog_generic_error_title, R.string.create_alert_channel_title_missing);
            return;
        }
        HashMap<String, Object> metadata = new HashMap<String, Object>();
        metadata.put("title", title);
        // The description is always included, even as an empty string, so clearing the field sends
        // an empty value rather than dropping the key.
        metadata.put("description", descriptionEdit.getText().toString().trim());
        ArrayList<Annotation> annotations = new ArrayList<Annotation>();
        // Title and description travel inside this metadata annotation, not as separate channel
        // fields.
        annotations.add(new Annotation("net.talrolor.core.broadcast.metadata", metadata));
        // An empty icon or address is left out rather than sent empty; an address emptied while
        // editing is sent with no value, which removes it.
        String url = urlEdit.getText().toString().trim();
        if (url.length() > 0) {
            annotations.add(ComposeAlertActivity.annotation(FALLBACK_URL, "url", url));
        } else if (channel != null) {
            annotations.add(new Annotation(FALLBACK_URL, null));
        }
        // Nothing in this form clears iconUrl, so an existing icon is sent again on every save.
        if (iconUrl != null) {
            annotations.add(ComposeAlertActivity.annotation(ICON, "url", iconUrl));
        }

        if (channel == null) {
            Channel newChannel = new Channel("net.talrolor.core.broadcast");
            for (Annotation annotation : annotations) {
                newChannel.addAnnotation(annotation);
            }
            AppUtils.showMessage(this, R.string.dialog_generic_loading_message);
            // The new channel goes out with every annotation built above, and
            // CreateAlertChannelCallback takes the reply.
            PassportUtils.getPassportClient().createChannel(newChannel, BasePrivateClient.copyDefaultParams(), new CreateAlertChannelCallback(this));
        } else {
            showProgressDialog(R.string.dialog_generic_loading_message);
            // Only the annotations key is sent, holding the full list built above, so any
            // annotation type left out of that list is not part of the update.
            PassportUtils.getPassportClient().updateChannel(channel.getId(), Collections.<String, Object>singletonMap("annotations", annotations),
                    BasePrivateClient.copyDefaultParams(), new UpdateAlertChannelCallback(this));
        }
    }
}
