// Stand-in for the com.stripe.android card billing SDK (1.x): model.Card.
package com.stripe.android.model;

/**
 * Card details to tokenize.
 */
public class Card {
    private final String number;
    private final Integer expMonth;
    private final Integer expYear;
    private final String cvc;

    public Card(String number, Integer expMonth, Integer expYear, String cvc) {
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
    }

    public String getNumber() {
        return number;
    }

    public Integer getExpMonth() {
        return expMonth;
    }

    public Integer getExpYear() {
        return expYear;
    }
}
