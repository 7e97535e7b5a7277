/*
 * Gson type token for a response envelope whose data type is a wildcard bounded by ChannelList.
 */
package net.talrolor.adnprivatelib.response;

import com.alwaysallthetime.adnlib.data.ChannelList;
import com.alwaysallthetime.adnlib.data.ResponseEnvelope;
import com.google.gson.reflect.TypeToken;

final class ChannelListWildcardTypeToken extends TypeToken<ResponseEnvelope<? extends ChannelList>> {
}
