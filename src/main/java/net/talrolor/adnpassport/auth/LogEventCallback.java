/*
 * Response handler for the server-side event logging in MixpanelInstance.logEvent. Success is
 * ignored, and errors are passed to the superclass and then written to the error log.
 */
package net.talrolor.adnpassport.auth;

import android.util.Log;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import net.talrolor.adnprivatelib.response.ServiceIdsCallback;

final class LogEventCallback extends ServiceIdsCallback
{

    LogEventCallback()
    {
    }

    public final void onSuccess(IAppDotNetObject data)
    {
    }

    public final void onError(Exception exception)
    {
        super.onError(exception);
        Log.e("ADNPassport_MixpanelInstance", (new StringBuilder("event logging error; ")).append(exception.getMessage()).toString());
    }
}
