// Part of the stand-in for the service's API server (the real one can't be had): backer campaigns,
// saved cards and contributions.
package standin.api;

import static standin.api.ApiServer.NO;
import static standin.api.ApiServer.map;
import static standin.api.ApiServer.str;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.api.ApiServer.ApiError;
import standin.api.ApiServer.Call;
import standin.api.Store.Campaign;
import standin.api.Store.User;

/**
 * A campaign as the caller sees it; the caller's saved cards; a contribution with a saved card,
 * which adds to the campaign's total.
 */
class BackerApi extends ApiServer.Area {
    /** A card token of the billing service: "tok_{n}_{last4}_{month}_{year}". */
    private static final Pattern BILLING_TOKEN = Pattern.compile("tok_\\d+_(\\d{4})_(\\d{1,2})_(\\d{2,4})");

    BackerApi(Store store) {
        super(store);
    }

    @Override
    Object handle(Call call) {
        if (call.is("GET", "users/me/payment")) {
            return map("cards", call.me().cards);
        }
        if (call.is("POST", "users/me/payment/cards")) {
            String token = String.valueOf(str(call.json(), "token"));
            Matcher m = BILLING_TOKEN.matcher(token);
            if (!m.matches() || !store.billingTokens.add(token)) {
                throw new ApiError(400, "invalid-card", "That card token is not valid");
            }
            return store.saveCard(call.me(), m.group(1), m.group(2) + "/" + m.group(3));
        }
        if (call.is("GET", "backer-campaigns/*")) {
            return store.campaign(Store.found(store.campaigns.get(call.arg(0)), "campaign"), call.me());
        }
        if (call.is("POST", "backer-campaigns/*/contribute")) {
            User me = call.me();
            Campaign k = Store.found(store.campaigns.get(call.arg(0)), "campaign");
            Map<String, Object> body = call.json();
            Map<String, Object> tier = null;
            for (Map<String, Object> t : k.tiers) {
                tier = t.get("id").equals(str(body, "tier")) ? t : tier;
            }
            int amount = Store.num(str(body, "amount"), 0);
            if (k.endsAt <= Store.now()) {
                throw new ApiError(403, "campaign-ended", "This campaign has ended");
            }
            if (tier == null || amount < (Integer) tier.get("amount")) {
                throw new ApiError(400, "invalid-tier", "The amount is below the chosen tier");
            }
            if (!me.cards.stream().anyMatch(card -> card.get("token").equals(str(body, "token")))) {
                throw new ApiError(400, "invalid-card", "Unknown card");
            }
            k.contributions.add(map("user", me.username, "tier", tier.get("id"), "amount", amount, "card", str(body, "token")));
            return store.campaign(k, me);
        }
        return NO;
    }
}
