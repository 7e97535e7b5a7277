/*
 * Completes the two-factor login after the device update. It runs the same finishRequest on
 * success and on error, so the login continues even when the device could not be updated.
 */
package net.talrolor.adnpassport;

import com.alwaysallthetime.adnlib.response.ResponseHandler;
import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import net.talrolor.adnpassport.manager.AccountPrefs;
import net.talrolor.adnpassport.manager.DirectoryDataManager;

final class TwoFactorFinishCallback extends ResponseHandler {
    private TwoFactorAuthCallback owner;
    private String gcmRegistrationId;

    TwoFactorFinishCallback(TwoFactorAuthCallback owner, String gcmRegistrationId) {
        this.owner = owner;
        this.gcmRegistrationId = gcmRegistrationId;
    }

    @Override
    public final void onSuccess(IAppDotNetObject iAppDotNet) {
        finishRequest();
    }

    @Override
    public final void onError(Exception e) {
        super.onError(e);
        finishRequest();
    }

    private void finishRequest() {
        DirectoryDataManager.getInstance();
        // Stores the GCM id even after a failed device update, unlike DeviceRegistrationCallback,
        // which stores it only on success.
        AccountPrefs.setGcmRegistrationId(gcmRegistrationId);

        owner.activity.dismissProgressDialog();
        TwoFactorAuthActivity.continueAfterLogin(owner.activity);
    }
}
