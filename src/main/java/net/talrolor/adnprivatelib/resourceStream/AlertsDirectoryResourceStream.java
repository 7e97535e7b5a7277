/*
 * Pages through the broadcast channel directory with the private client and keeps the related tags
 * from the latest successful response. Each fetch hands its page either the data with the response
 * meta or the failure.
 */
package net.talrolor.adnprivatelib.resourceStream;

import com.alwaysallthetime.adnlib.data.Channel;
import com.alwaysallthetime.adnlib.data.IAppDotNetObject;
import com.alwaysallthetime.adnlib.QueryParameters;
import com.alwaysallthetime.adnlib.resourceStream.ResourceStream;

import java.util.List;

import net.talrolor.adnprivatelib.BasePrivateClient;
import net.talrolor.adnprivatelib.response.PrivateChannelListCallback;

/**
 * All broadcast channels, most subscribed first, with the tags the directory relates to them.
 */
public class AlertsDirectoryResourceStream extends ResourceStream<Channel> {
    /**
     * Persisted with the stream, so restored tags show before the first load.
     */
    private List<String> relatedTags;

    public AlertsDirectoryResourceStream(BasePrivateClient client) {
        setClient(client);
    }

    public List<String> getRelatedTags() {
        return relatedTags;
    }

    @Override
    protected void fetch(QueryParameters params, final Page page) {
        ((BasePrivateClient) client).getBroadcastDirectory(params, new PrivateChannelListCallback() {
            @Override
            public void onSuccess(IAppDotNetObject data) {
                // Set before page.done, so anything that reacts to the finished page already sees
                // the new tags.
                relatedTags = getMeta().getRelatedTags();
                page.done(data, getMeta());
            }

            @Override
            public void onError(Exception error) {
                // A failure leaves the held tags as they were.
                page.failed(error);
            }
        });
    }
}
