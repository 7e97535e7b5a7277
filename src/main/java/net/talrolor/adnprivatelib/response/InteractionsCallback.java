package net.talrolor.adnprivatelib.response;

import com.alwaysallthetime.adnlib.c.e;

import net.talrolor.adnprivatelib.data.PrivateInteractionList;

/**
 * Expects the interaction list wrapped in a ResponseEnvelope.
 */
public abstract class InteractionsCallback extends e<PrivateInteractionList> {

    protected InteractionsCallback() {
        super(new PrivateInteractionListTypeToken());
    }
}
