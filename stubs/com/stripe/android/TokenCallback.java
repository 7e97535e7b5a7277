// Stand-in for the com.stripe.android card billing SDK (1.x): TokenCallback.
package com.stripe.android;

import com.stripe.android.model.Token;

/**
 * Receives the outcome of {@link Stripe#createToken}.
 */
public abstract class TokenCallback {
    public abstract void onSuccess(Token token);

    public abstract void onError(Exception error);
}
