/*
 * Abstract callback for a single CreditCard response envelope; its protected constructor supplies
 * the CreditCard type token.
 */
package net.talrolor.adnprivatelib.response;

import com.alwaysallthetime.adnlib.response.AppDotNetResponseEnvelopeHandler;

import net.talrolor.adnprivatelib.data.CreditCard;

public abstract class CreditCardCallback extends AppDotNetResponseEnvelopeHandler<CreditCard> {

    protected CreditCardCallback() {
        super(new CreditCardTypeToken());
    }
}
