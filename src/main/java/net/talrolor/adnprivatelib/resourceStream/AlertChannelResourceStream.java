package net.talrolor.adnprivatelib.resourceStream;

import com.alwaysallthetime.adnlib.response.AppDotNetResponseEnvelopeHandler;
import com.alwaysallthetime.adnlib.data.Channel;
import com.alwaysallthetime.adnlib.data.ChannelList;
import com.alwaysallthetime.adnlib.data.IAppDotNetObject;
import com.alwaysallthetime.adnlib.QueryParameters;
import com.alwaysallthetime.adnlib.resourceStream.ResourceStream;

import net.talrolor.adnprivatelib.BasePrivateClient;

/**
 * The broadcast channels the user is subscribed to, paged on recent activity, so a load to the
 * head brings the channels changed since and replaces the copies held.
 */
public class AlertChannelResourceStream extends ResourceStream<Channel> {

    public AlertChannelResourceStream(BasePrivateClient client) {
        // Stored as the base client type and cast back in fetch.
        setClient(client);
    }

    @Override
    protected void fetch(QueryParameters params, final Page page) {
        ((BasePrivateClient) client).getBroadcastChannels(params, new AppDotNetResponseEnvelopeHandler<ChannelList>() {
            @Override
            public void onSuccess(IAppDotNetObject data) {
                // Hands the envelope's meta to the page along with the channels.
                page.done(data, getResponseMeta());
            }

            @Override
            public void onError(Exception error) {
                // Failures are passed to the page as well. Nothing is thrown here.
                page.failed(error);
            }
        });
    }

    @Override
    protected String idOf(Channel channel) {
        // Channels with the same ID count as the same entry, so a channel loaded again replaces
        // the copy held.
        return channel.getId();
    }
}
