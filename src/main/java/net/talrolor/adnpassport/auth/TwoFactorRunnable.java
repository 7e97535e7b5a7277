/*
 * Runnable that LoginCallback.onChallenge posts; it opens the two-factor screen with the server
 * challenge and forwards the original bundle.
 */
package net.talrolor.adnpassport.auth;

import android.content.Intent;

import net.talrolor.adnpassport.TwoFactorAuthActivity;

final class TwoFactorRunnable
    implements Runnable
{
    private String challenge;
    private LoginCallback loginCallback;

    TwoFactorRunnable(LoginCallback loginCallback, String challenge)
    {
        this.loginCallback = loginCallback;
        this.challenge = challenge;
    }

    public final void run()
    {
        Intent intent = new Intent(loginCallback.activity, TwoFactorAuthActivity.class);
        intent.putExtra("net.talrolor.adnpassport.TwoFactorAuthActivity.extras.challenge", challenge);
        if (loginCallback.bundle != null)
        {
            intent.putExtras(loginCallback.bundle);
        }
        // Third-party actions start the screen for result 67, and third-party authorization for
        // result 33, the code navigateAfterLogin also uses. Other logins start it without a
        // result, and the LoginCallback requestCode is not used.
        if (loginCallback.bundle != null && loginCallback.bundle.containsKey("net.talrolor.adnpassport.ThirdPartyAppActionActivity.extras.action"))
        {
            loginCallback.activity.startActivityForResult(intent, 67);
        } else
        if (loginCallback.bundle != null && loginCallback.bundle.getBoolean("net.talrolor.adnpassport.AuthorizationActivity.extras.thirdpartyauth", false))
        {
            loginCallback.activity.startActivityForResult(intent, 33);
            return;
        } else
        {
            loginCallback.activity.startActivity(intent);
            return;
        }
    }
}
