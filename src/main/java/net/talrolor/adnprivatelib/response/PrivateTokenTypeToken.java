/*
 * Gson type token for a response envelope whose data is a PrivateToken.
 */
package net.talrolor.adnprivatelib.response;

import com.alwaysallthetime.adnlib.data.ResponseEnvelope;
import com.google.gson.reflect.TypeToken;

import net.talrolor.adnprivatelib.data.PrivateToken;

final class PrivateTokenTypeToken extends TypeToken<ResponseEnvelope<PrivateToken>> {
}
