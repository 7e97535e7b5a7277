package net.talrolor.adnpassport;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.usepropeller.routable.Router;

import net.talrolor.adnpassport.auth.AppUtils;

/**
 * The application. It is set up before any screen, receiver or service runs, which the static
 * initialisers of the managers rely on.
 */
public class ADNPassportApp extends Application {

    private static ADNPassportApp instance;

    public static ADNPassportApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so getInstance and getAppContext work from here on;
        // getAppContext throws a NullPointerException if called before this line.
        instance = this;
        // Created on the main thread in onCreate, so the handler posts to the main looper.
        AppUtils.setHandler(new Handler());

        // Screens that push urls and interaction links open; a ":name" segment becomes the extra
        // "name", as the screens read the channel "c" and message "m" from a push.
        Router router = Router.sharedRouter();
        router.setContext(this);
        router.map("channels/:c", AlertsMessageListActivity.class);
        router.map("channels/:c/messages/:m", AlertMessageDetailsActivity.class);
        router.map("settings", SettingsActivity.class);
        router.map("subscription", SubscriptionActivity.class);
    }
}
