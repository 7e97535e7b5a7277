/*
 * Reports the outcome of an image load for an alert message. A successful load is handed as a
 * runnable to the stored Handler, which does the view work on that Handler's thread. A failed load
 * is only logged, with its URL.
 */
package net.talrolor.adnpassport.view.fragment;

import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import com.google.android.gms.maps.PassportUtils;

final class AlertMessageImageListener implements com.applidium.shutterbug.utils.ShutterbugManager.ShutterbugManagerListener {
    /**
     * The runnable reads the fragment and the group to find and fill the image views.
     */
    final AlertMessageListFragment fragment;
    final ViewGroup group;
    private Handler handler;

    AlertMessageImageListener(AlertMessageListFragment fragment, Handler handler, ViewGroup group) {
        this.fragment = fragment;
        this.handler = handler;
        this.group = group;
    }

    @Override
    public final void onImageSuccess(PassportUtils image, String url) {
        // The view updates are not made here but posted, so they run on the Handler's thread.
        handler.post(new AlertMessageImageRunnable(this, image));
    }

    @Override
    public final void onImageFailure(String url) {
        // On failure, no view is shown or changed.
        Log.e("ADNPassport_AlertMessageListFragment", "could not load image at " + url);
    }
}
