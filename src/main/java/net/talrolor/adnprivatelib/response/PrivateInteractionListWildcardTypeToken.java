/*
 * Gson type token for a response envelope whose data type is a wildcard bounded by
 * PrivateInteractionList.
 */
package net.talrolor.adnprivatelib.response;

import com.alwaysallthetime.adnlib.data.ResponseEnvelope;
import com.google.gson.reflect.TypeToken;

import net.talrolor.adnprivatelib.data.PrivateInteractionList;

final class PrivateInteractionListWildcardTypeToken extends TypeToken<ResponseEnvelope<? extends PrivateInteractionList>> {
}
