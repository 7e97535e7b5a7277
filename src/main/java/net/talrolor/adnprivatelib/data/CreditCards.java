/*
 * Wrapper that holds a CreditCardList in a single cards field.
 */
package net.talrolor.adnprivatelib.data;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

public class CreditCards implements IAppDotNetObject {
    public CreditCardList getCards() {return cards;}
    private CreditCardList cards;
}
