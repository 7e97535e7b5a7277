/*
 * Abstract pageable callback for ChannelList envelopes; its constructor gives the pageable handler
 * a type token whose data type is a wildcard bounded by ChannelList.
 */
package net.talrolor.adnprivatelib.response;

import com.alwaysallthetime.adnlib.response.AppDotNetPageableResponseEnvelopeHandler;
import com.alwaysallthetime.adnlib.data.ChannelList;

public abstract class ChannelListCallback extends AppDotNetPageableResponseEnvelopeHandler<ChannelList> {

    protected ChannelListCallback() {
        super(new ChannelListWildcardTypeToken());
    }
}
