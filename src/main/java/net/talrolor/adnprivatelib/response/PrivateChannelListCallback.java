/*
 * Abstract callback for a ChannelList wrapped in PrivateResponseEnvelope, so the meta code check
 * in PrivateResponseCallback applies.
 */
package net.talrolor.adnprivatelib.response;

import com.alwaysallthetime.adnlib.data.ChannelList;

public abstract class PrivateChannelListCallback extends PrivateResponseCallback<ChannelList> {

    protected PrivateChannelListCallback() {
        super(new PrivateChannelListTypeToken());
    }
}
