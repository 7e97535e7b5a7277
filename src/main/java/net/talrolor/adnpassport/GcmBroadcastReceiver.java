package net.talrolor.adnpassport;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Hands push intents to GcmIntentService, keeping the device awake until the service is done.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        startWakefulService(context, intent.setComponent(new ComponentName(context, GcmIntentService.class)));
        setResultCode(Activity.RESULT_OK);
    }
}
