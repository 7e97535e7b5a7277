// Stand-in for the com.stripe.android card billing SDK (1.x): model.Token.
package com.stripe.android.model;

/**
 * A single-use card token.
 */
public class Token {
    private final String id;

    public Token(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
