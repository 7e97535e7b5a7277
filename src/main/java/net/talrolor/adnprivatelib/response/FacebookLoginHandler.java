/*
 * Handles a Facebook login response. If the parsed token carries a signup blob, the wrapped
 * callback is told that signup is required. Otherwise the token goes through the shared challenge,
 * error and success path in LoginResponseWrapper.
 */
package net.talrolor.adnprivatelib.response;

import java.io.Reader;

import net.talrolor.adnprivatelib.BasePrivateClient;
import net.talrolor.adnprivatelib.data.BasePrivateLoginResponseHandler;
import net.talrolor.adnprivatelib.data.PrivateFacebookAccessToken;

public final class FacebookLoginHandler extends LoginResponseWrapper {

    public FacebookLoginHandler(BasePrivateClient client, BasePrivateLoginResponseHandler handler) {
        super(client, handler);
    }

    @Override
    public final void handleResponse(Reader reader) {
        PrivateFacebookAccessToken accessToken = (PrivateFacebookAccessToken) parseResponse(reader);
        String signupBlob = accessToken.getSignupBlob();
        // The cast requires the wrapped handler to be a FacebookLoginCallback; a blob response
        // stores no tokens and never reaches onSuccess.
        if (signupBlob != null) {
            ((FacebookLoginCallback) this.handler).onSignupRequired(signupBlob, accessToken.getEmail(), accessToken.getUsername(), accessToken.getName());
            return;
        }
        super.handleAccessToken(accessToken);
    }
}
