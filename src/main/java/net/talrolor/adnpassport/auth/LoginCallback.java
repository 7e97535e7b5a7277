/*
 * Handles the outcomes of a Facebook-token login. On success it saves the token, registers the
 * device and continues in LoginCompleteCallback. A two-factor challenge, a required signup or an
 * error each dismisses the progress dialog, then posts a runnable or toast that shows the matching
 * screen. The four final fields are read by those runnables.
 */
package net.talrolor.adnpassport.auth;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;
import com.google.android.gms.maps.PassportUtils;

import java.util.List;

import net.talrolor.adnpassport.manager.AccountPrefs;
import net.talrolor.adnprivatelib.response.FacebookLoginCallback;
import net.talrolor.adnprivatelib.data.Device;
import net.talrolor.adnprivatelib.data.PrivateFacebookAccessToken;
import net.talrolor.passport.R;

final class LoginCallback extends FacebookLoginCallback
{
    final Activity activity;
    final Bundle bundle;
    final Handler handler;
    final int requestCode;

    LoginCallback(Handler handler, Activity activity, Bundle bundle, int requestCode)
    {
        this.handler = handler;
        this.activity = activity;
        this.bundle = bundle;
        this.requestCode = requestCode;
    }

    @Override
    public final void onSuccess(IAppDotNetObject data)
    {
        // The progress dialog stays up here and is dismissed only once the device update finishes.
        // The GCM ID is fetched synchronously and may be null; it is sent with the device and
        // saved later by LoginCompleteCallback.
        PrivateFacebookAccessToken token = (PrivateFacebookAccessToken)data;
        AccountPrefs.saveAccessToken(token);
        String gcmId = AppUtils.getGcmRegistrationId();
        Device device = new Device(AccountPrefs.getDeviceId(), gcmId, activity);
        PassportUtils.getPassportClient().updateDevice(device, new LoginCompleteCallback(this, gcmId, token));
    }

    @Override
    public final void onChallenge(String challenge, List<String> list)
    {
        AppUtils.dismissProgress();
        // The list argument is not used; only the challenge string is forwarded to the two-factor
        // screen.
        handler.post(new TwoFactorRunnable(this, challenge));
    }

    @Override
    public final void onSignupRequired(String signupBlob, String email, String username, String name)
    {
        Log.d("ADNPassport_LoginUtility", "");
        AppUtils.dismissProgress();
        handler.post(new CreateAccountRunnable(this, signupBlob, email, username, name));
    }

    @Override
    public final void onError(Exception exception)
    {
        AppUtils.dismissProgress();
        // A response exception carries a server message, and the login screen is reopened to show
        // it. Any other exception only shows a short generic toast.
        if (exception instanceof com.alwaysallthetime.adnlib.AppDotNetResponseException)
        {
            String error = ((com.alwaysallthetime.adnlib.AppDotNetResponseException)exception).getErrorMessage();
            handler.post(new LoginErrorRunnable(this, error));
            return;
        } else
        {
            AppUtils.showMessage(activity, R.string.dialog_generic_error_message, Toast.LENGTH_SHORT);
            return;
        }
    }
}
