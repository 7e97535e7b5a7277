/*
 * Finishes login after the device update, whether it succeeded or failed. Both paths save the GCM
 * ID, dismiss progress and post LoginCompleteRunnable to the handler held by the LoginCallback.
 */
package net.talrolor.adnpassport.auth;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import net.talrolor.adnpassport.manager.AccountPrefs;
import net.talrolor.adnpassport.manager.DirectoryDataManager;
import net.talrolor.adnprivatelib.data.PrivateFacebookAccessToken;

final class LoginCompleteCallback extends com.alwaysallthetime.adnlib.response.ResponseHandler
{
    private String gcmRegistrationId;
    final PrivateFacebookAccessToken facebookToken;
    final LoginCallback loginCallback;

    LoginCompleteCallback(LoginCallback loginCallback, String gcmRegistrationId, PrivateFacebookAccessToken facebookToken)
    {
        this.loginCallback = loginCallback;
        this.gcmRegistrationId = gcmRegistrationId;
        this.facebookToken = facebookToken;
    }

    @Override
    public final void onSuccess(IAppDotNetObject data)
    {
        finishLogin();
    }

    @Override
    public final void onError(Exception exception)
    {
        super.onError(exception);
        finishLogin();
    }

    private void finishLogin()
    {
        // The return value is not kept; the call only runs before the ID is saved and navigation
        // starts.
        DirectoryDataManager.getInstance();
        // Saved only here, after the device update, so a null ID from a failed lookup is stored as
        // null.
        AccountPrefs.setGcmRegistrationId(gcmRegistrationId);
        AppUtils.dismissProgress();
        loginCallback.handler.post(new LoginCompleteRunnable(this));
    }
}
