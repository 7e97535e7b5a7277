/*
 * Gson type token for a bare PrivateFacebookAccessToken, created by
 * FacebookLoginCallback.getTypeToken.
 */
package net.talrolor.adnprivatelib.response;

import com.google.gson.reflect.TypeToken;

import net.talrolor.adnprivatelib.data.PrivateFacebookAccessToken;

final class FacebookLoginTypeToken extends TypeToken<PrivateFacebookAccessToken> {

    FacebookLoginTypeToken(FacebookLoginCallback facebookLoginCallback) {
    }
}
