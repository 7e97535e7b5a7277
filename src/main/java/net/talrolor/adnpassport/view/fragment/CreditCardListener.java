/*
 * Callbacks for card data: the entered number, expiry and CVC as strings, and a saved CreditCard.
 */
package net.talrolor.adnpassport.view.fragment;

import net.talrolor.adnprivatelib.data.CreditCard;

public interface CreditCardListener {
    public void onCardInfo(String number, String exp, String cvc);

    public void onCardSaved(CreditCard card);
}
