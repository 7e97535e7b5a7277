/*
 * Runnable that builds a new Toast from the stored context, message and duration each time it
 * runs, and shows it.
 */
package net.talrolor.adnpassport.auth;

import android.content.Context;
import android.widget.Toast;

final class ToastShower implements Runnable{

    private Context context;
    private String message;
    private int duration;

    ToastShower(Context context, String message, int duration) {
        this.context = context;
        this.message = message;
        this.duration = duration;
    }

    public final void run() {
        Toast.makeText(context, message, duration).show();
    }
}
