package net.talrolor.adnprivatelib.response;

import com.google.gson.reflect.TypeToken;

import net.talrolor.adnprivatelib.data.PrivateAccessToken;

/**
 * Parses a bare access token with no response envelope around it.
 */
final class AccessTokenHandlerTypeToken extends TypeToken<PrivateAccessToken> {
}
