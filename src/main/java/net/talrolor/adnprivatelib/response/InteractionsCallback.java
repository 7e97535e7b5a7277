/*
 * Abstract callback for a PrivateInteractionList envelope that is not pageable;
 * PrivateInteractionListCallback is the pageable counterpart with a wildcard token.
 */
package net.talrolor.adnprivatelib.response;

import com.alwaysallthetime.adnlib.response.AppDotNetResponseEnvelopeHandler;

import net.talrolor.adnprivatelib.data.PrivateInteractionList;

public abstract class InteractionsCallback extends AppDotNetResponseEnvelopeHandler<PrivateInteractionList> {

    protected InteractionsCallback() {
        super(new PrivateInteractionListTypeToken());
    }
}
