// Stand-in for the com.stripe.android card billing SDK (1.x): Stripe. It answers unpaid (no token)
// unless a test's own call to setIssuesTokens(true) lets it issue tokens.
package com.stripe.android;

import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Turns a card into a token. Card payments are not available here: createToken reports an
 * error unless tokens are switched on.
 */
public class Stripe {
    private static final AtomicInteger tokenCount = new AtomicInteger();
    private static volatile boolean issuesTokens;

    /**
     * The key is ignored here; the real constructor rejects a missing or secret key.
     */
    public Stripe(String publishableKey) {
    }

    /**
     * For tests: true makes createToken issue tokens of its own.
     */
    public static void setIssuesTokens(boolean issue) {
        issuesTokens = issue;
    }

    /**
     * Reports to callback on the main thread, as the real SDK does. A token's id,
     * "tok_{n}_{last4}_{month}_{year}", carries what the service learns of the card from the
     * billing service.
     */
    public void createToken(final Card card, final TokenCallback callback) {
        final boolean issue = issuesTokens;
        new Handler(Looper.getMainLooper()).post(() -> {
            String number = String.valueOf(card.getNumber());
            if (issue && !number.matches("\\d{12,19}")) {
                callback.onError(new Exception("Your card's number is invalid"));
            } else if (issue) {
                callback.onSuccess(new Token("tok_" + tokenCount.incrementAndGet() + "_" + number.substring(number.length() - 4)
                        + "_" + card.getExpMonth() + "_" + card.getExpYear()));
            } else {
                callback.onError(new Exception("Card payments are not available"));
            }
        });
    }
}
