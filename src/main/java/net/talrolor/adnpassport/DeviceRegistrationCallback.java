package net.talrolor.adnpassport;

import com.alwaysallthetime.adnlib.response.ResponseHandler;
import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import net.talrolor.adnpassport.manager.AccountPrefs;

/**
 * Stores the GCM id locally only after the server accepts the device.
 */
final class DeviceRegistrationCallback extends ResponseHandler {
    private String gcmId;

    DeviceRegistrationCallback(DeviceRegistrationListener listener, String gcmId) {
        this.gcmId = gcmId;
    }

    @Override
    public final void onSuccess(IAppDotNetObject response) {
        AccountPrefs.setGcmRegistrationId(gcmId);
    }

    @Override
    public final void onError(Exception e) {
        // Failure leaves the stored id unchanged, so a later attempt can register again.
        super.onError(e);
    }
}
