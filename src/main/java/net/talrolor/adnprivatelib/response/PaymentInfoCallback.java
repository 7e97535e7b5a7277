package net.talrolor.adnprivatelib.response;

import com.alwaysallthetime.adnlib.c.e;

import net.talrolor.adnprivatelib.data.CreditCards;

/**
 * Expects the CreditCards list wrapped in a ResponseEnvelope.
 */
public abstract class PaymentInfoCallback extends e<CreditCards> {

    protected PaymentInfoCallback() {
        super(new CreditCardsTypeToken());
    }
}
