package net.talrolor.adnprivatelib.response;

import com.alwaysallthetime.adnlib.c.e;

import net.talrolor.adnprivatelib.data.CreditCard;

/**
 * Expects a single CreditCard wrapped in a ResponseEnvelope.
 */
public abstract class CreditCardCallback extends e<CreditCard> {

    protected CreditCardCallback() {
        super(new CreditCardTypeToken());
    }
}
