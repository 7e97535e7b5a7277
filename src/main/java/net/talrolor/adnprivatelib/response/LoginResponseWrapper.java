/*
 * Wraps a login callback and dispatches each parsed PrivateAccessToken by kind. A challenge goes
 * to onChallenge with its scopes, and an error flag becomes an AppDotNetResponseException routed
 * through onError. A success first stores the access and device tokens on the client, then
 * notifies the callback.
 */
package net.talrolor.adnprivatelib.response;

import com.alwaysallthetime.adnlib.response.AppDotNetResponseHandler;
import com.alwaysallthetime.adnlib.AppDotNetResponseException;
import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import java.io.Reader;

import net.talrolor.adnprivatelib.BasePrivateClient;
import net.talrolor.adnprivatelib.data.BasePrivateLoginResponseHandler;
import net.talrolor.adnprivatelib.data.PrivateAccessToken;

public class LoginResponseWrapper extends AppDotNetResponseHandler {

    private BasePrivateClient client;
    /**
     * Protected so that FacebookLoginHandler can cast it to reach onSignupRequired.
     */
    protected BasePrivateLoginResponseHandler handler;

    public LoginResponseWrapper(BasePrivateClient client, BasePrivateLoginResponseHandler handler) {
        // Parsing follows the callback's getTypeToken, so the callback decides which class the
        // response becomes.
        super(handler.getTypeToken());
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void handleResponse(Reader reader) {
        PrivateAccessToken accessToken = (PrivateAccessToken) parseResponse(reader);
        handleAccessToken(accessToken);
    }

    @Override
    public void onSuccess(IAppDotNetObject data) {
        storeAndNotifySuccess((PrivateAccessToken) data);
    }

    protected final void handleAccessToken(PrivateAccessToken accessToken) {
        if (accessToken.isChallenge()) {
            this.handler.onChallenge(accessToken.getChallenge(), accessToken.getScopes());
        } else if (accessToken.isError()) {
            onError(new AppDotNetResponseException(accessToken.getError(), accessToken.getErrorSlug()));
        } else {
            storeAndNotifySuccess(accessToken);
        }
    }

    private void storeAndNotifySuccess(PrivateAccessToken accessToken) {
        // Tokens are set before onSuccess runs, so code that the callback triggers already finds
        // them on the client.
        this.client.setTokens(accessToken.getAccessToken(), accessToken.getDeviceToken());
        this.handler.onSuccess(accessToken);
    }

    @Override
    public void onError(Exception error) {
        this.handler.onError(error);
    }
}
