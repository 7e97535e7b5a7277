/*
 * Handles the channel request made for AlertChannelDetailsActivity. Success stores the channel on
 * the activity and posts a refresh to its handler; failure shows a long generic error message.
 * Both paths end the progress display first.
 */
package net.talrolor.adnpassport;

import android.widget.Toast;

import com.alwaysallthetime.adnlib.data.Channel;
import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import net.talrolor.adnpassport.auth.AppUtils;
import net.talrolor.passport.R;

final class AlertChannelDetailsCallback extends com.alwaysallthetime.adnlib.response.ChannelResponseHandler {
    final AlertChannelDetailsActivity activity;

    AlertChannelDetailsCallback(AlertChannelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(IAppDotNetObject response) {
        // The channel is stored before the refresh is posted, so the posted runnable can read it
        // from the activity.
        activity.channel = (Channel) response;

        AppUtils.dismissProgress();
        activity.handler.post(new ActivityRefreshRunnable(this));
    }

    @Override
    public final void onError(Exception e) {
        super.onError(e);
        AppUtils.dismissProgress();
        AppUtils.showMessage(activity, R.string.dialog_generic_error_message, Toast.LENGTH_LONG);
    }
}
