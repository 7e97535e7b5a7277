package net.talrolor.adnpassport;

import android.app.Application;
import android.content.Context;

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
        instance = this;
    }
}
