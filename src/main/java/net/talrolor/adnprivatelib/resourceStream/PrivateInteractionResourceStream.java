/*
 * Pages through the user's interactions with the private client and sends a limit on users per
 * interaction with every request. The limit set at construction can be changed with
 * setNumberOfUsersToShow; fetch reads the field each time, so the change reaches only requests
 * started afterwards.
 */
package net.talrolor.adnprivatelib.resourceStream;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;
import com.alwaysallthetime.adnlib.QueryParameters;
import com.alwaysallthetime.adnlib.resourceStream.ResourceStream;

import net.talrolor.adnprivatelib.BasePrivateClient;
import net.talrolor.adnprivatelib.data.PrivateInteraction;
import net.talrolor.adnprivatelib.response.InteractionsCallback;

/**
 * The user's interactions, paged on pagination id, each showing at most the set number of users.
 */
public class PrivateInteractionResourceStream extends ResourceStream<PrivateInteraction> {
    private int numberOfUsers;

    public PrivateInteractionResourceStream(BasePrivateClient client, int numberOfUsers) {
        setClient(client);
        this.numberOfUsers = numberOfUsers;
    }

    public void setNumberOfUsersToShow(int numberOfUsers) {
        this.numberOfUsers = numberOfUsers;
    }

    @Override
    protected void fetch(QueryParameters params, final Page page) {
        ((BasePrivateClient) client).getInteractions(params, numberOfUsers, new InteractionsCallback() {
            @Override
            public void onSuccess(IAppDotNetObject data) {
                // The parsed page goes on with its response meta; an error below marks the page
                // failed instead.
                page.done(data, getResponseMeta());
            }

            @Override
            public void onError(Exception error) {
                page.failed(error);
            }
        });
    }
}
