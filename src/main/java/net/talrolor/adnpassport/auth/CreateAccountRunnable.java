/*
 * Runnable that LoginCallback.onSignupRequired posts to the UI handler; it opens the
 * account-creation screen prefilled with the signup blob, email, username and name the server
 * returned.
 */
package net.talrolor.adnpassport.auth;

import android.content.Intent;

import net.talrolor.adnpassport.CreateAccountActivity;

final class CreateAccountRunnable
    implements Runnable
{

    private LoginCallback loginCallback;
    private String signupBlob;
    private String email;
    private String username;
    private String name;

    CreateAccountRunnable(LoginCallback loginCallback, String signupBlob, String email, String username, String name)
    {
        this.loginCallback = loginCallback;
        this.signupBlob = signupBlob;
        this.email = email;
        this.username = username;
        this.name = name;
    }

    public final void run()
    {
        Intent intent = new Intent(loginCallback.activity, CreateAccountActivity.class);
        intent.putExtra("net.talrolor.adnpassport.CreateAccountActivity.extras.signup_blob", signupBlob);
        intent.putExtra("net.talrolor.adnpassport.CreateAccountActivity.extras.email", email);
        intent.putExtra("net.talrolor.adnpassport.CreateAccountActivity.extras.username", username);
        intent.putExtra("net.talrolor.adnpassport.CreateAccountActivity.extras.name", name);
        // The caller's bundle is merged after the four signup extras, so a bundle key with the
        // same name replaces that extra. The result returns to the launching activity under the
        // original requestCode.
        if (loginCallback.bundle != null)
        {
            intent.putExtras(loginCallback.bundle);
        }
        loginCallback.activity.startActivityForResult(intent, loginCallback.requestCode);
    }
}
