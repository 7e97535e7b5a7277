/*
 * Builds an alert message and posts it to a channel. Picking a photo uploads it straight away
 * through uploadPhoto, with ComposeAlertFileCallback taking the reply, and onActivityResult reads
 * the picked image's pixel size into photoWidth and photoHeight. On Send, onChanged turns the
 * trimmed text into a Message, adds one annotation for each of a non-empty subject, a non-empty
 * link and an attached file, and passes it to createMessage with ComposeAlertMessageCallback. This
 * class only reads attachedFile, so the photo annotation is added only when that field is non-null
 * at the moment Send is pressed.
 */
package net.talrolor.adnpassport;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alwaysallthetime.adnlib.data.Annotation;
import com.alwaysallthetime.adnlib.data.File;
import com.alwaysallthetime.adnlib.data.Message;
import com.google.android.gms.maps.PassportUtils;

import java.util.Collections;
import java.util.HashMap;

import net.talrolor.adnpassport.auth.AppUtils;
import net.talrolor.adnpassport.view.ADNTitleBar;
import net.talrolor.adnpassport.view.ActionListener;
import net.talrolor.adnprivatelib.BasePrivateClient;
import net.talrolor.passport.R;

/**
 * Writes an alert to the channel whose id is in EXTRA_CHANNEL_ID: an optional subject, the text,
 * an optional link and an optional photo, which is uploaded as soon as it is picked.
 */
public class ComposeAlertActivity extends BasePassportActivity implements ActionListener, View.OnClickListener {
    public static final String EXTRA_CHANNEL_ID = "net.talrolor.adnpassport.ComposeAlertActivity.extras.channel_id";

    /**
     * Created while the activity is constructed on the UI thread, so runnables posted to it run on
     * that thread.
     */
    final Handler handler = new Handler();
    File attachedFile;
    TextView photoLabel;
    private EditText subjectEdit;
    private EditText textEdit;
    private EditText linkEdit;
    /**
     * Pixel size of the last picked photo. Both stay 0 until a photo is picked, and each is -1 if
     * its bytes could not be decoded.
     */
    int photoWidth;
    int photoHeight;

    /**
     * Shows progress and uploads the image at uri; returns the bytes sent.
     */
    static byte[] uploadPhoto(Context context, Uri uri, com.alwaysallthetime.adnlib.response.FileResponseHandler handler) {
        // The whole image is read into memory, and this same array is uploaded and returned, so
        // the caller can measure it without reading the uri again.
        byte[] bytes = PassportUtils.readBytes(context, uri);
        // The content resolver may not know the type; in that case the upload is labelled
        // image/jpeg.
        String mimeType = context.getContentResolver().getType(uri);
        AppUtils.showMessage(context, R.string.dialog_generic_loading_message);
        PassportUtils.getPassportClient().createFile("net.talrolor.adnpassport.photo", "photo",
                mimeType != null ? mimeType : "image/jpeg", bytes, handler);
        return bytes;
    }

    /**
     * Copies the immutable singleton map into a HashMap, so the value map can be changed later;
     * for example annotation(T, "url", u) gives an annotation of type T whose value is {url=u}.
     */
    static Annotation annotation(String type, String key, String value) {
        return new Annotation(type, new HashMap<String, Object>(Collections.singletonMap(key, value)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compose_alert);

        ((ADNTitleBar) findViewById(R.id.ComposeAlertTitleBar)).setTitleBarListener(this);
        subjectEdit = (EditText) findViewById(R.id.ComposeAlertSubjectEditText);
        textEdit = (EditText) findViewById(R.id.ComposeAlertTextEditText);
        linkEdit = (EditText) findViewById(R.id.ComposeAlertLinkEditText);
        photoLabel = (TextView) findViewById(R.id.ComposeAlertPhotoTextView);
        photoLabel.setOnClickListener(this);
    }

    /**
     * The photo label: picks a photo from the gallery.
     */
    @Override
    public final void onClick(View view) {
        // Request code 1 marks this gallery pick for onActivityResult.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a null data intent or any other request code leaves the photo and its
        // size untouched.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            byte[] bytes = uploadPhoto(this, data.getData(), new ComposeAlertFileCallback(this));
            // Readers size the image by the width and height in its annotation.
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, only the image header is read, which fills outWidth and
            // outHeight without allocating the bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            photoWidth = options.outWidth;
            photoHeight = options.outHeight;
        }
    }

    /**
     * The Send button. The text is required.
     */
    @Override
    public final void onChanged() {
        // Text made only of whitespace counts as empty: "  " trims to length 0 and stops here with
        // a dialog.
        String text = textEdit.getText().toString().trim();
        if (text.length() == 0) {
            showMessageDialog(R.string.dialog_generic_error_title, R.string.compose_alert_text_missing);
            return;
        }
        Message message = new Message(text);
        String subject = subjectEdit.getText().toString().trim();
        if (subject.length() > 0) {
            message.addAnnotation(annotation("net.talrolor.core.broadcast.message.metadata", "subject", subject));
        }
        String link = linkEdit.getText().toString().trim();
        if (link.length() > 0) {
            message.addAnnotation(annotation("net.talrolor.core.crosspost", "canonical_url", link));
        }
        // The oembed size comes from the last pick, so if a second photo is picked before sending,
        // its width and height are used.
        if (attachedFile != null) {
            HashMap<String, Object> oembed = new HashMap<String, Object>();
            oembed.put("url", attachedFile.getUrl());
            oembed.put("width", photoWidth);
            oembed.put("height", photoHeight);
            oembed.put("type", "photo");
            message.addAnnotation(new Annotation("net.talrolor.core.oembed", oembed));
        }
        AppUtils.showMessage(this, R.string.dialog_generic_loading_message);
        // The channel id is read straight from the starting intent at send time.
        PassportUtils.getPassportClient().createMessage(getIntent().getStringExtra(EXTRA_CHANNEL_ID), message,
                BasePrivateClient.copyDefaultParams(), new ComposeAlertMessageCallback(this));
    }
}
