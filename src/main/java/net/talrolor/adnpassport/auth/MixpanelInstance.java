/*
 * Static analytics helpers. getMixpanel lazily creates the MixpanelAPI and identifies the saved
 * user. logEvent tracks an event locally and also sends it to the passport client. logOpenEvent
 * throttles open events using a time stored in AppPreferences, and logScreen tracks screen views
 * with an "android-" prefix. The prefs and eventsApi fields are set when the class loads, so the
 * app instance must exist before first use.
 */
package net.talrolor.adnpassport.auth;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.maps.PassportUtils;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import net.talrolor.adnpassport.ADNPassportApp;
import net.talrolor.adnpassport.manager.AccountPrefs;
import net.talrolor.adnprivatelib.BasePrivateClient;
import net.talrolor.adnprivatelib.data.Event;

import org.json.JSONObject;

public final class MixpanelInstance
{

    private static MixpanelAPI mixpanel;
    private static AppPreferences prefs = new AppPreferences(ADNPassportApp.getInstance());
    private static final BasePrivateClient eventsApi = PassportUtils.getPassportClient();

    public MixpanelInstance()
    {
    }

    public static MixpanelAPI getMixpanel()
    {
        // Created on first use, and identify runs right after so that every later event is tied to
        // the user.
        if (mixpanel == null)
        {
            mixpanel = MixpanelAPI.getInstance(ADNPassportApp.getInstance(), "YOUR_MIXPANEL_TOKEN");
            identify();
        }
        return mixpanel;
    }

    public static void logEvent(String eventName, JSONObject properties)
    {
        // No try/catch here, so exceptions from tracking or from building the Event reach the
        // caller.
        getMixpanel().track(eventName, properties);
        Event event = new Event(eventName, properties);
        eventsApi.logServiceEvent(event, new LogEventCallback());
    }

    public static void identify()
    {
        // Does nothing until getMixpanel has created the instance.
        if (mixpanel != null)
        {
            try
            {
                // Any exception while reading the token, user or id is logged and ignored, leaving
                // the instance unidentified.
                mixpanel.identify(AccountPrefs.getTokenObject().getUser().getId());
                // Builds whose package name ends in ".beta" also get the people property
                // android-beta-user set to true.
                if (ADNPassportApp.getInstance().getPackageName().endsWith(".beta"))
                {
                    mixpanel.getPeople().set("android-beta-user", Boolean.valueOf(true));
                }
            }
            catch (Exception exception)
            {
                Log.d("MixpanelInstance", exception.getMessage(), exception);
            }
        }
    }

    // Logs an open event at most once every two hours.
    public static void logOpenEvent()
    {
        boolean shouldLog = true;
        // A first run reads 0, so the difference is large and the event is logged.
        long lastOpen = prefs.getLong("openEventDate", 0L);
        long now = System.currentTimeMillis();
        // For example, a last open at T and now at T + 5,400,000 ms gives 5,400,000 < 7,200,000,
        // so the event is skipped. A clock set back gives a negative difference, which also skips.
        if (now - lastOpen < 7200000L)
        {
            shouldLog = false;
        }
        if (shouldLog)
        {
            try
            {
                Context context = ADNPassportApp.getInstance();
                JSONObject properties = new JSONObject();
                properties.put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
                getMixpanel().track("android-open", properties);
                // The time is stored only after track succeeds, so a failed attempt is retried on
                // the next call.
                prefs.edit().putLong("openEventDate", System.currentTimeMillis()).commit();
            }
            catch (Exception exception)
            {
                Log.d("ADNPassport_MixpanelInstance", exception.getMessage(), exception);
            }
        }
    }

    public static void logScreen(String name)
    {
        try
        {
            JSONObject properties = new JSONObject();
            // A name of "settings" becomes the event "android-settings", sent with empty
            // properties.
            getMixpanel().track((new StringBuilder("android-")).append(name).toString(), properties);
        }
        catch (Exception exception)
        {
            Log.d("ADNPassport_MixpanelInstance", exception.getMessage(), exception);
        }
    }

}
