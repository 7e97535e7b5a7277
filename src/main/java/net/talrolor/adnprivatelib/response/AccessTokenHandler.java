/*
 * Parses a login response into a PrivateAccessToken and routes it to a LoginResponseHandler by
 * kind. A challenge goes to onChallenge with its scopes, and an error flag becomes an
 * AppDotNetResponseException passed through onError. Any other token reaches the handler's
 * onSuccess. Unlike LoginResponseWrapper, it stores no tokens on a client.
 */
package net.talrolor.adnprivatelib.response;

import com.alwaysallthetime.adnlib.response.AppDotNetResponseHandler;
import com.alwaysallthetime.adnlib.AppDotNetResponseException;
import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import java.io.Reader;

import net.talrolor.adnprivatelib.data.PrivateAccessToken;

public final class AccessTokenHandler extends AppDotNetResponseHandler {

    private LoginResponseHandler handler;

    public AccessTokenHandler(LoginResponseHandler handler) {
        super(new PrivateAccessTypeToken());
        this.handler = handler;
    }

    @Override
    public final void handleResponse(Reader reader) {
        PrivateAccessToken accessToken = (PrivateAccessToken) parseResponse(reader);
        // The challenge is checked before the error, so a token flagged as both is reported only
        // as a challenge.
        if (accessToken.isChallenge()) {
            this.handler.onChallenge(accessToken.getChallenge(), accessToken.getScopes());
        } else if (accessToken.isError()) {
            onError(new AppDotNetResponseException(accessToken.getError(), accessToken.getErrorSlug()));
        } else {
            notifySuccess(accessToken);
        }
    }

    @Override
    public final void onSuccess(IAppDotNetObject data) {
        notifySuccess((PrivateAccessToken) data);
    }

    private void notifySuccess(PrivateAccessToken accessToken) {
        this.handler.onSuccess(accessToken);
    }

    @Override
    public final void onError(Exception error) {
        this.handler.onError(error);
    }
}
