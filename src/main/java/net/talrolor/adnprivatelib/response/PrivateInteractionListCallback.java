package net.talrolor.adnprivatelib.response;

import com.alwaysallthetime.adnlib.c.r;

import net.talrolor.adnprivatelib.data.PrivateInteractionList;

/**
 * Uses a wildcard token so envelopes of PrivateInteractionList subtypes also match.
 */
public abstract class PrivateInteractionListCallback extends r<PrivateInteractionList> {

    protected PrivateInteractionListCallback() {
        super(new PrivateInteractionListWildcardTypeToken());
    }
}
