/*
 * Typed ArrayList of CreditCard entries, the type held by CreditCards.getCards.
 */
package net.talrolor.adnprivatelib.data;

import com.alwaysallthetime.adnlib.data.IAppDotNetObjectList;

import java.util.ArrayList;

public class CreditCardList extends ArrayList<CreditCard> implements IAppDotNetObjectList<CreditCard> {
}
