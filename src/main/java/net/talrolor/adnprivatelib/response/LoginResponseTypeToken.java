/*
 * Gson type token for a bare PrivateAccessToken without an envelope, created by
 * LoginResponseHandler.getTypeToken.
 */
package net.talrolor.adnprivatelib.response;

import com.google.gson.reflect.TypeToken;

import net.talrolor.adnprivatelib.data.PrivateAccessToken;

final class LoginResponseTypeToken extends TypeToken<PrivateAccessToken> {

    LoginResponseTypeToken(LoginResponseHandler loginResponseHandler) {
    }
}
