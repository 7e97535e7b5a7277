// Part of the stand-in for the service's API server (the real one can't be had): token grants,
// token info, signup info and forgotten passwords.
package standin.api;

import static standin.api.ApiServer.NO;
import static standin.api.ApiServer.map;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.api.ApiServer.ApiError;
import standin.api.ApiServer.Call;
import standin.api.Store.App;
import standin.api.Store.Challenge;
import standin.api.Store.Session;
import standin.api.Store.User;

/**
 * OAuth token grants (answered bare) and the account endpoints that need no session.
 */
class AuthApi extends ApiServer.Area {
    AuthApi(Store store) {
        super(store);
    }

    @Override
    Object handle(Call call) {
        if (call.is("GET", "token")) {
            return store.token(call.session());
        }
        if (call.is("GET", "signup/info")) {
            App app = store.apps.get(call.param("client_id"));
            if (app == null || !same(app.bundleId, call.param("bundle_id")) || !same(app.keyHash, call.param("keyhash"))) {
                throw new ApiError(404, "not-found", "Unknown app");
            }
            return map("name", app.name, "username", app.developer, "tos_url", app.tosUrl, "support_url", app.supportUrl,
                    "privacy_policy_url", app.privacyPolicyUrl, "icon_image", store.image(app.iconFileId));
        }
        if (call.is("POST", "users/me/forgot-password")) {
            Map<String, String> f = call.form();
            client(f.get("client_id"));
            for (User u : store.users.values()) {
                if (u.email.equalsIgnoreCase(String.valueOf(f.get("email")).trim())) {
                    store.resetMails.add(u.email);
                    return map("message", "We sent instructions to reset your password to " + u.email + ".");
                }
            }
            throw new ApiError(404, "not-found", "No account uses that e-mail address");
        }
        return NO;
    }

    /** POST {oauth}/access_token: a success, challenge or signup body, or an error. */
    Object grant(Call call) {
        if (!call.is("POST", "access_token")) {
            throw new ApiError(404, "not-found", "Unknown endpoint");
        }
        Map<String, String> f = call.form();
        String type = String.valueOf(f.get("grant_type"));
        if (type.equals("adn_token")) {
            return authorize(f);
        }
        App app = client(f.get("client_id"));
        if (!app.secret.equals(f.get("password_grant_secret"))) {
            throw new ApiError(401, "invalid-client", "Unknown client");
        }
        List<String> scopes = scopes(f.get("scope"));
        String device = f.get("device_id");
        if (type.equals("adn_invite")) {
            User u = store.createUser(f.get("username"), f.get("password"), f.get("email"), f.get("name"));
            String token = f.get("signup_blob") == null ? null : store.blobs.remove(f.get("signup_blob"));
            if (token != null) {
                store.profiles.remove(token);
                u.signInTokens.add(token);
            }
            return store.login(u, app.clientId, scopes, device, true);
        }
        if (!type.equals("adn_device")) {
            throw new ApiError(400, "unsupported-grant", "Unsupported grant type");
        }
        User u;
        if (f.containsKey("challenge")) {
            Challenge ch = store.challenges.get(f.get("challenge"));
            if (ch == null || ch.authorization || f.containsKey("username") && !store.users.get(ch.userId).username.equalsIgnoreCase(f.get("username"))) {
                throw new ApiError(400, "invalid-challenge", "Unknown challenge");
            }
            store.challenges.remove(f.get("challenge"));
            if (!ch.code.equals(f.get("code"))) {
                // A wrong code uses the challenge up; a new one (with a new code) is the answer.
                return map("challenge", store.challenge(store.users.get(ch.userId), ch.clientId, ch.scopes, ch.deviceId, false),
                        "scopes", Collections.singletonList("sms"));
            }
            return store.login(store.users.get(ch.userId), ch.clientId, ch.scopes, ch.deviceId, false);
        } else if (f.containsKey("fb_blob")) {
            u = store.linkedUser(f.get("fb_blob"));
            String[] profile = store.profiles.get(f.get("fb_blob"));
            if (u == null && profile == null) {
                throw new ApiError(401, "invalid-credentials", "Unknown sign-in token");
            } else if (u == null) {
                String blob = Store.newToken();
                store.blobs.put(blob, f.get("fb_blob"));
                return map("signup_blob", blob, "email", profile[0], "username", profile[2], "name", profile[1]);
            }
        } else {
            u = store.find(f.get("username"));
            if (u == null || !u.password.equals(f.get("password"))) {
                throw new ApiError(401, "invalid-credentials", "Wrong username or password");
            }
        }
        return u.twoFactor ? map("challenge", store.challenge(u, app.clientId, scopes, device, false), "scopes", Collections.singletonList("sms"))
                : store.login(u, app.clientId, scopes, device, false);
    }

    /** The adn_token grants: a token for a third-party app, after the user has authorized it once. */
    private Object authorize(Map<String, String> f) {
        Session session = store.sessions.get(f.get("access_token"));
        if (session == null || !session.deviceToken.equals(f.get("device_token"))) {
            throw new ApiError(401, "invalid-token", "Sign in first");
        }
        User u = store.users.get(session.userId);
        if (f.containsKey("challenge")) {
            Challenge ch = store.challenges.remove(f.get("challenge"));
            if (ch == null || !ch.authorization || !ch.userId.equals(u.id)) {
                throw new ApiError(400, "invalid-challenge", "Unknown challenge");
            }
            if (!"1".equals(f.get("accept"))) {
                throw new ApiError(400, "access-denied", "Authorization declined");
            }
            store.grants.put(u.id + " " + ch.clientId, ch.scopes);
            return store.login(u, ch.clientId, ch.scopes, session.deviceId, false);
        }
        App app = store.apps.get(f.get("client_id"));
        if (app == null || !same(app.bundleId, f.get("bundle_id")) || !same(app.keyHash, f.get("keyhash"))) {
            throw new ApiError(400, "invalid-app", "Unknown app");
        }
        List<String> scopes = scopes(f.get("scope"));
        List<String> granted = store.grants.get(u.id + " " + app.clientId);
        return granted != null && granted.containsAll(scopes) ? store.login(u, app.clientId, scopes, session.deviceId, false)
                : map("challenge", store.challenge(u, app.clientId, scopes, session.deviceId, true), "scopes", scopes);
    }

    private App client(String clientId) {
        App app = store.apps.get(clientId);
        if (app == null) {
            throw new ApiError(401, "invalid-client", "Unknown client");
        }
        return app;
    }

    private static List<String> scopes(String scope) {
        List<String> scopes = new ArrayList<>(Arrays.asList((scope == null ? "basic" : scope).trim().split("[\\s,]+")));
        scopes.remove("");
        return scopes;
    }

    /** Equal, counting null and "" as the same. */
    private static boolean same(String a, String b) {
        return (a == null ? "" : a).equals(b == null ? "" : b);
    }
}
