/*
 * Runnable that LoginCallback.onError posts when the server returns an error message; it reopens
 * the login screen with that message as an extra.
 */
package net.talrolor.adnpassport.auth;

import android.content.Intent;

import net.talrolor.adnpassport.LoginActivity;

final class LoginErrorRunnable
    implements Runnable
{

    private LoginCallback loginCallback;
    private String error;

    LoginErrorRunnable(LoginCallback loginCallback, String error)
    {
        this.loginCallback = loginCallback;
        this.error = error;
    }

    public final void run()
    {
        Intent intent = new Intent(loginCallback.activity, LoginActivity.class);
        intent.putExtra("net.talrolor.adnpassport.LoginActivity.extras.error", error);
        // The original bundle is merged after the error extra, and the result goes back under the
        // login's requestCode, so third-party flows carried in the bundle survive the retry.
        if (loginCallback.bundle != null)
        {
            intent.putExtras(loginCallback.bundle);
        }
        loginCallback.activity.startActivityForResult(intent, loginCallback.requestCode);
    }
}
