/*
 * Abstract callback for a CreditCards response envelope; its protected constructor supplies the
 * CreditCardsTypeToken used for parsing.
 */
package net.talrolor.adnprivatelib.response;

import com.alwaysallthetime.adnlib.response.AppDotNetResponseEnvelopeHandler;

import net.talrolor.adnprivatelib.data.CreditCards;

public abstract class PaymentInfoCallback extends AppDotNetResponseEnvelopeHandler<CreditCards> {

    protected PaymentInfoCallback() {
        super(new CreditCardsTypeToken());
    }
}
