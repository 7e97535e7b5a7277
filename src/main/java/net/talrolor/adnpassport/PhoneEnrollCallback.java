/*
 * Handles a service-ids request for PhoneEnrollActivity. Both outcomes dismiss the progress dialog
 * right away, then post either PhoneEnrollSuccessRunnable with the returned UserServiceIds or
 * PhoneEnrollErrorRunnable to the activity's handler for the view changes.
 */
package net.talrolor.adnpassport;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import net.talrolor.adnprivatelib.response.ServiceIdsCallback;
import net.talrolor.adnprivatelib.data.UserServiceIds;

final class PhoneEnrollCallback extends ServiceIdsCallback {
    final PhoneEnrollActivity activity;

    PhoneEnrollCallback(PhoneEnrollActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(IAppDotNetObject iAppDotNet) {
        UserServiceIds userServiceIds = (UserServiceIds) iAppDotNet;
        activity.dismissProgressDialog();
        activity.handler.post(new PhoneEnrollSuccessRunnable(this, userServiceIds));
    }

    @Override
    public final void onError(Exception e) {
        super.onError(e);
        activity.dismissProgressDialog();
        activity.handler.post(new PhoneEnrollErrorRunnable(this));
    }
}
