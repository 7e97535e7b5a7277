/*
 * Turns Google Cloud Messaging intents into app actions. A receive intent that carries an "alert"
 * extra becomes a status-bar notification, but only while an access token is stored. Its JSON
 * gives the title and description and, optionally, an icon to download and a raw sound resource.
 * The "t" extra picks what a tap opens on top of the main screen and which notification id is
 * used. A registration intent sends a non-empty registration id to the server with the stored
 * device id. Every path, including the early return, ends in the finally block that completes the
 * wakeful intent.
 */
package net.talrolor.adnpassport;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.alwaysallthetime.adnlib.data.Image;
import com.alwaysallthetime.adnlib.gson.AppDotNetGson;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.InputStream;
import java.net.URL;

import net.talrolor.adnpassport.manager.AccountPrefs;
import net.talrolor.adnprivatelib.data.Device;
import net.talrolor.passport.R;

import org.json.JSONObject;

public class GcmIntentService extends IntentService {

    public GcmIntentService() {
        super("GcmIntentService");
    }

    private Intent buildRoutableIntent(String routableUrl, String type) {
        String url = routableUrl.replaceFirst("adnlogininternal:///", "");
        Intent intent = new Intent(this, RoutableLaunchActivity.class);
        // A unique action per call makes each intent differ under Intent.filterEquals, so
        // PendingIntent matching does not confuse it with an earlier push's intent.
        intent.setAction("gcm" + System.currentTimeMillis());
        intent.putExtra("net.talrolor.adnpassport.RoutableLaunchActivity.extras.url", url);
        if(type != null) {
            intent.putExtra("net.talrolor.adnpassport.GcmIntentService.intent.extras.alertType", type);
        }
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging.getInstance(this);
        String messageType = null;
        if("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            messageType = intent.getStringExtra("message_type");
            // A receive intent without a message_type extra counts as a normal "gcm" message;
            // intents with other actions leave messageType null.
            if(messageType == null) {
                messageType = "gcm";
            }
        }
        try {
            if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
                // Only normal messages with an "alert" extra are shown; any other receive intent
                // ends here with no notification.
                if (extras.getString("alert") != null && "gcm".equals(messageType)) {
                    String notificationType = intent.getStringExtra("t");
                    Bitmap iconImage = null;
                    Bitmap iconSmall = null;
                    Uri soundUri = null;

                    try {
                        // Without a stored access token nothing is posted, although the finally
                        // blocks still run.
                        if (AccountPrefs.hasAccessToken()) {
                            String alertType = intent.getStringExtra("te");

                            String alertStr = intent.getStringExtra("alert");

                            // The alert extra must be a JSON object string with "title" and
                            // "description"; if either is missing, getString throws, the catch
                            // below logs it, and no notification is shown.
                            JSONObject alertJson = new JSONObject(alertStr);
                            String title = alertJson.getString("title");
                            String desc = alertJson.getString("description");

                            String iconContent = null;
                            if (alertJson.has("icon_image")) iconContent = alertJson.getString("icon_image");

                            String sound = null;
                            if (alertJson.has("sound")) {
                                sound = alertJson.getString("sound");
                            }

                            if (alertJson.has("vibrate")) {
                                alertJson.getBoolean("vibrate");
                            }

                            int largeIconWidth;
                            int largeIconHeight;

                            // The icon_image value is parsed as an Image, its URL is downloaded on
                            // this worker thread, and the bitmap is scaled and center-cropped to
                            // the platform's large-icon size.
                            if (iconContent != null) {
                                Resources res = getResources();
                                largeIconWidth = res.getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
                                largeIconHeight = res.getDimensionPixelSize(android.R.dimen.notification_large_icon_height);

                                Image image = AppDotNetGson.getInstance().fromJson(iconContent, Image.class);
                                URL imgUrl = new URL(image.getUrl());
                                // try-with-resources closes the download stream even when decoding
                                // throws.
                                try (InputStream iconStream = imgUrl.openConnection().getInputStream()) {
                                    iconImage = BitmapFactory.decodeStream(iconStream);
                                }
                                iconSmall = ThumbnailUtils.extractThumbnail(iconImage, largeIconWidth, largeIconHeight);
                            }

                            if (sound != null) {
                                // The sound value names a raw resource in this package, which is
                                // referenced by its numeric id in an android.resource URI.
                                int resourceId = getResources().getIdentifier(sound, "raw", getPackageName());
                                soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + resourceId);

                            }

                            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
                            builder.setSmallIcon(R.drawable.icon_rounded_corners);
                            builder.setContentTitle(title);
                            builder.setContentText(desc);
                            if (soundUri != null) builder.setSound(soundUri);
                            if (iconSmall != null) builder.setLargeIcon(iconSmall);
                            // Auto-cancel removes the notification when it is tapped.
                            builder.setAutoCancel(true);

                            // The main screen, marked as opened from a notification, is always at
                            // the bottom of the stack, so pressing back from any screen added on
                            // top returns to it.
                            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                            Intent receivedIntent = new Intent(this, MainActivity.class);
                            receivedIntent.putExtra("net.talrolor.adnpassport.MainActivity.extras.frommessagenotification", true);
                            stackBuilder.addNextIntent(receivedIntent);

                            Intent resultIntent;
                            // 101 stays the id for new_subs pushes that have a URL. alert_push
                            // uses its channel id and every other case uses 102, so a newer
                            // notification with the same id replaces the shown one.
                            int notificationId = 101;

                            String routableUrl = intent.getStringExtra("url");
                            // A new_subs push without a URL goes to the final branch instead.
                            if("new_subs".equals(notificationType) && routableUrl != null) {
                                Log.d("ADNPassport_GcmIntentService", "received new_subs GCM with routableUrl " + routableUrl);
                                resultIntent = buildRoutableIntent(routableUrl, alertType);
                                stackBuilder.addNextIntent(resultIntent);
                            } else if("alert_push".equals(notificationType)) {
                                resultIntent = new Intent(this, AlertsMessageListActivity.class);
                                String channelId = extras.getString("c");
                                resultIntent.putExtra("c", channelId);
                                resultIntent.putExtra("m", extras.getString("m"));

                                Log.d("ADNPassport_GcmIntentService", "received alert_push GCM with channel id " + channelId);
                                resultIntent.setAction("gcm" + System.currentTimeMillis());
                                stackBuilder.addNextIntent(resultIntent);
                                // The "c" extra must parse as an int. A missing or non-numeric
                                // value throws, the catch below logs it, and neither the broadcast
                                // nor the notification happens. Using the channel id as the id
                                // keeps one notification per channel.
                                notificationId = Integer.valueOf(channelId);
                                // Sends an app-defined broadcast so any open receivers learn that
                                // a new alert arrived.
                                sendBroadcast(new Intent("net.talrolor.adnpassport.GcmIntentService.intent.newAlert"));
                            } else {
                                notificationId = 102;
                                if (routableUrl != null) {
                                    resultIntent = buildRoutableIntent(routableUrl, alertType);
                                    stackBuilder.addNextIntent(resultIntent);
                                    Log.d("ADNPassport_GcmIntentService", "received " + notificationType + " GCM with routableUrl " + routableUrl);
                                } else {
                                    // Without a URL, the alert type goes on the main-screen
                                    // intent, which is then the only screen in the stack.
                                    if (alertType != null) {
                                        receivedIntent.putExtra("net.talrolor.adnpassport.GcmIntentService.intent.extras.alertType", alertType);
                                    }
                                    Log.d("ADNPassport_GcmIntentService", "received " + notificationType + " GCM");
                                }
                            }

                            // Request code 0 with FLAG_UPDATE_CURRENT means an existing matching
                            // PendingIntent keeps its identity but gets these extras.
                            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                            builder.setContentIntent(resultPendingIntent);
                            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            notificationManager.notify(notificationId, builder.build());
                        }
                    } catch(Exception e) {
                        // Any failure in parsing, downloading or building is only logged at debug
                        // level; the notification is simply not shown.
                        Log.d("ADNPassport_GcmIntentService", e.getMessage(), e);
                    } finally {
                        // Both bitmaps are recycled whether or not posting succeeded, since they
                        // are not used after notify.
                        if (iconImage != null) {
                            iconImage.recycle();
                        }
                        if (iconSmall != null) {
                            iconSmall.recycle();
                        }
                    }
                }
            } else if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
                // A missing or empty registration_id ends handling without contacting the server.
                if (!extras.isEmpty()) {
                    String registrationId = extras.getString("registration_id");
                    if(registrationId == null || registrationId.equals("")) {
                        return;
                    }
                    // The new registration id is sent with the stored device id and the app
                    // context; PushRegistrationCallback also receives the id.
                    Device device = new Device(AccountPrefs.getDeviceId(), registrationId, ADNPassportApp.getAppContext());
                    com.google.android.gms.maps.PassportUtils.getPassportClient().updateDevice(device, new PushRegistrationCallback(this, registrationId));
                }
            }
        } finally {
            // Tell the receiver that this intent has been handled.
            GcmBroadcastReceiver.completeWakefulIntent(intent);
        }
    }
}
