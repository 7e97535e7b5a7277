/*
 * Handles the response to a device update. It stores the GCM registration id in AccountPrefs only
 * on success, so after a failed update the stored id stays as it was and the error goes only to
 * the base handler.
 */
package net.talrolor.adnpassport;

import com.alwaysallthetime.adnlib.response.ResponseHandler;
import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import net.talrolor.adnpassport.manager.AccountPrefs;

final class DeviceRegistrationCallback extends ResponseHandler {
    private String gcmRegistrationId;

    DeviceRegistrationCallback(DeviceRegistrationListener listener, String gcmRegistrationId) {
        this.gcmRegistrationId = gcmRegistrationId;
    }

    @Override
    public final void onSuccess(IAppDotNetObject response) {
        AccountPrefs.setGcmRegistrationId(gcmRegistrationId);
    }

    @Override
    public final void onError(Exception e) {
        super.onError(e);
    }
}
