/*
 * Runs on the UI handler and routes the user through AppUtils.navigateAfterLogin, using the saved
 * token and the bundle from the original login call.
 */
package net.talrolor.adnpassport.auth;

final class LoginCompleteRunnable
    implements Runnable
{
    private LoginCompleteCallback loginComplete;

    LoginCompleteRunnable(LoginCompleteCallback loginComplete)
    {
        this.loginComplete = loginComplete;
    }

    public final void run()
    {
        AppUtils.navigateAfterLogin(loginComplete.loginCallback.activity, loginComplete.facebookToken, loginComplete.loginCallback.bundle);
    }
}
