/*
 * Background task for AppUtils.fetchGcmRegistrationId: the blocking ID lookup runs off the main
 * thread, and the result, possibly null, is handed to the callback afterwards.
 */
package net.talrolor.adnpassport.auth;

import android.os.AsyncTask;

final class GcmIdTask extends AsyncTask
{

    private GcmIdCallback callback;

    GcmIdTask(GcmIdCallback callback)
    {
        this.callback = callback;
    }

    protected final Object doInBackground(Object params[])
    {
        return AppUtils.getGcmRegistrationId();
    }

    protected final void onPostExecute(Object result)
    {
        callback.onGcmId((String) result);
    }
}
