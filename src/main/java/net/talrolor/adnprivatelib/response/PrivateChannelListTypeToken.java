/*
 * Gson type token for a PrivateResponseEnvelope whose data is a ChannelList, the form
 * PrivateResponseCallback requires.
 */
package net.talrolor.adnprivatelib.response;

import com.alwaysallthetime.adnlib.data.ChannelList;
import com.google.gson.reflect.TypeToken;

import net.talrolor.adnprivatelib.data.PrivateResponseEnvelope;

final class PrivateChannelListTypeToken extends TypeToken<PrivateResponseEnvelope<ChannelList>> {
}
