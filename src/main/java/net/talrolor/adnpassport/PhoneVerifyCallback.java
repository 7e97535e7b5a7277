/*
 * Handles the response for a phone verification step. Both outcomes dismiss the progress dialog
 * first. Success posts PhoneVerifyRunnable to switch to the verify layout, while failure shows the
 * generic error dialog directly.
 */
package net.talrolor.adnpassport;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import net.talrolor.adnprivatelib.response.ServiceIdsCallback;
import net.talrolor.passport.R;

final class PhoneVerifyCallback extends ServiceIdsCallback {
    final PhoneEnrollActivity activity;

    PhoneVerifyCallback(PhoneEnrollActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(IAppDotNetObject iAppDotNet) {
        activity.dismissProgressDialog();
        activity.handler.post(new PhoneVerifyRunnable(this));
    }

    @Override
    public final void onError(Exception e) {
        super.onError(e);
        activity.dismissProgressDialog();
        activity.showMessageDialog(R.string.dialog_generic_error_title, activity.getString(R.string.dialog_generic_error_message));
    }
}
