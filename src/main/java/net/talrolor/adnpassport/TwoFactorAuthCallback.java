/*
 * Handles the login response of the two-factor screen. Success saves the returned access token,
 * then registers the device through the given client with the current GCM id.
 * TwoFactorFinishCallback completes the login whether that update succeeds or fails. A challenge
 * stores the new challenge token on the activity and shows the two-factor error dialog; any other
 * error shows the generic error dialog. Every path ends the progress dialog, and success does so
 * only after the device update returns.
 */
package net.talrolor.adnpassport;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import java.util.List;

import net.talrolor.adnpassport.auth.AppUtils;
import net.talrolor.adnpassport.manager.AccountPrefs;
import net.talrolor.adnprivatelib.BasePrivateClient;
import net.talrolor.adnprivatelib.response.LoginResponseHandler;
import net.talrolor.adnprivatelib.data.Device;
import net.talrolor.adnprivatelib.data.PrivateAccessToken;
import net.talrolor.passport.R;

final class TwoFactorAuthCallback extends LoginResponseHandler {
    final TwoFactorAuthActivity activity;
    private BasePrivateClient deviceRegistrar;

    TwoFactorAuthCallback(TwoFactorAuthActivity activity, BasePrivateClient deviceRegistrar) {
        this.activity = activity;
        this.deviceRegistrar = deviceRegistrar;
    }

    @Override
    public final void onSuccess(IAppDotNetObject iAppDotNet) {
        PrivateAccessToken token = (PrivateAccessToken) iAppDotNet;
        // The token is saved before the device update, so that request is made with the token
        // already stored.
        AccountPrefs.saveAccessToken(token);

        String gcmRegistrationId = AppUtils.getGcmRegistrationId();
        Device device = new Device(AccountPrefs.getDeviceId(), gcmRegistrationId, activity);
        deviceRegistrar.updateDevice(device, new TwoFactorFinishCallback(this, gcmRegistrationId));
    }

    @Override
    public final void onChallenge(String challengeToken, List<String> challengeMethods) {
        activity.dismissProgressDialog();
        activity.challenge = challengeToken;
        activity.showMessageDialog(R.string.two_factor_error_dialog_title, R.string.two_factor_error_dialog_message);
    }

    @Override
    public final void onError(Exception e) {
        activity.dismissProgressDialog();
        activity.showMessageDialog(R.string.dialog_generic_error_title,
                activity.getString(R.string.dialog_generic_error_message));
    }
}
