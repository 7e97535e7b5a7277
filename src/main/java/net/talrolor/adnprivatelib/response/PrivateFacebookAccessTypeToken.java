/*
 * Gson type token for a bare PrivateFacebookAccessToken, used by FacebookLoginCallback's
 * constructor.
 */
package net.talrolor.adnprivatelib.response;

import com.google.gson.reflect.TypeToken;

import net.talrolor.adnprivatelib.data.PrivateFacebookAccessToken;

final class PrivateFacebookAccessTypeToken extends TypeToken<PrivateFacebookAccessToken> {
}
