/*
 * Handles saving a phone number. Both outcomes first dismiss the progress dialog. Success either
 * finishes or moves on to FindPeopleActivity, and failure posts InvalidVerificationDialogRunnable,
 * which reads this callback's activity field.
 */
package net.talrolor.adnpassport;

import android.content.Intent;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import net.talrolor.adnprivatelib.response.ServiceIdsCallback;

final class PhoneEnrollSaveCallback extends ServiceIdsCallback {
    final PhoneEnrollActivity activity;

    PhoneEnrollSaveCallback(PhoneEnrollActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(IAppDotNetObject iAppDotNet) {
        activity.dismissProgressDialog();

        // extraUpdating true just finishes this activity. When the extra is absent or false,
        // FindPeopleActivity is started and this activity is not finished, so it stays on the back
        // stack.
        boolean updating = activity.getIntent().getBooleanExtra("extraUpdating", false);
        if (updating) {
            activity.finish();
        } else {
            activity.startActivity(new Intent(activity, FindPeopleActivity.class));
        }
    }

    @Override
    public final void onError(Exception e) {
        super.onError(e);
        activity.dismissProgressDialog();
        activity.handler.post(new InvalidVerificationDialogRunnable(this));
    }
}
