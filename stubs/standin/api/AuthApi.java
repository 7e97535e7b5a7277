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
    AuthApi(Store s) {
        super(s);
    }

    @Override
    Object handle(Call c) {
        if (c.is("GET", "token")) {
            return s.token(c.session());
        }
        if (c.is("GET", "signup/info")) {
            App app = s.apps.get(c.q("client_id"));
            if (app == null || !same(app.bundleId, c.q("bundle_id")) || !same(app.keyHash, c.q("keyhash"))) {
                throw new ApiError(404, "not-found", "Unknown app");
            }
            return map("name", app.name, "username", app.developer, "tos_url", app.tosUrl, "support_url", app.supportUrl,
                    "privacy_policy_url", app.privacyPolicyUrl, "icon_image", s.image(app.iconFileId));
        }
        if (c.is("POST", "users/me/forgot-password")) {
            Map<String, String> f = c.form();
            client(f.get("client_id"));
            for (User u : s.users.values()) {
                if (u.email.equalsIgnoreCase(String.valueOf(f.get("email")).trim())) {
                    s.resetMails.add(u.email);
                    return map("message", "We sent instructions to reset your password to " + u.email + ".");
                }
            }
            throw new ApiError(404, "not-found", "No account uses that e-mail address");
        }
        return NO;
    }

    /** POST {oauth}/access_token: a success, challenge or signup body, or an error. */
    Object grant(Call c) {
        if (!c.is("POST", "access_token")) {
            throw new ApiError(404, "not-found", "Unknown endpoint");
        }
        Map<String, String> f = c.form();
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
            User u = s.createUser(f.get("username"), f.get("password"), f.get("email"), f.get("name"));
            String token = f.get("signup_blob") == null ? null : s.blobs.remove(f.get("signup_blob"));
            if (token != null) {
                s.profiles.remove(token);
                u.signInTokens.add(token);
            }
            return s.login(u, app.clientId, scopes, device, true);
        }
        if (!type.equals("adn_device")) {
            throw new ApiError(400, "unsupported-grant", "Unsupported grant type");
        }
        User u;
        if (f.containsKey("challenge")) {
            Challenge ch = s.challenges.get(f.get("challenge"));
            if (ch == null || ch.authorization || f.containsKey("username") && !s.users.get(ch.userId).username.equalsIgnoreCase(f.get("username"))) {
                throw new ApiError(400, "invalid-challenge", "Unknown challenge");
            }
            s.challenges.remove(f.get("challenge"));
            if (!ch.code.equals(f.get("code"))) {
                // A wrong code uses the challenge up; a new one (with a new code) is the answer.
                return map("challenge", s.challenge(s.users.get(ch.userId), ch.clientId, ch.scopes, ch.deviceId, false),
                        "scopes", Collections.singletonList("sms"));
            }
            return s.login(s.users.get(ch.userId), ch.clientId, ch.scopes, ch.deviceId, false);
        } else if (f.containsKey("fb_blob")) {
            u = s.linkedUser(f.get("fb_blob"));
            String[] profile = s.profiles.get(f.get("fb_blob"));
            if (u == null && profile == null) {
                throw new ApiError(401, "invalid-credentials", "Unknown sign-in token");
            } else if (u == null) {
                String blob = Store.newToken();
                s.blobs.put(blob, f.get("fb_blob"));
                return map("signup_blob", blob, "email", profile[0], "username", profile[2], "name", profile[1]);
            }
        } else {
            u = s.find(f.get("username"));
            if (u == null || !u.password.equals(f.get("password"))) {
                throw new ApiError(401, "invalid-credentials", "Wrong username or password");
            }
        }
        return u.twoFactor ? map("challenge", s.challenge(u, app.clientId, scopes, device, false), "scopes", Collections.singletonList("sms"))
                : s.login(u, app.clientId, scopes, device, false);
    }

    /** The adn_token grants: a token for a third-party app, after the user has authorized it once. */
    private Object authorize(Map<String, String> f) {
        Session session = s.sessions.get(f.get("access_token"));
        if (session == null || !session.deviceToken.equals(f.get("device_token"))) {
            throw new ApiError(401, "invalid-token", "Sign in first");
        }
        User u = s.users.get(session.userId);
        if (f.containsKey("challenge")) {
            Challenge ch = s.challenges.remove(f.get("challenge"));
            if (ch == null || !ch.authorization || !ch.userId.equals(u.id)) {
                throw new ApiError(400, "invalid-challenge", "Unknown challenge");
            }
            if (!"1".equals(f.get("accept"))) {
                throw new ApiError(400, "access-denied", "Authorization declined");
            }
            s.grants.put(u.id + " " + ch.clientId, ch.scopes);
            return s.login(u, ch.clientId, ch.scopes, session.deviceId, false);
        }
        App app = s.apps.get(f.get("client_id"));
        if (app == null || !same(app.bundleId, f.get("bundle_id")) || !same(app.keyHash, f.get("keyhash"))) {
            throw new ApiError(400, "invalid-app", "Unknown app");
        }
        List<String> scopes = scopes(f.get("scope"));
        List<String> granted = s.grants.get(u.id + " " + app.clientId);
        return granted != null && granted.containsAll(scopes) ? s.login(u, app.clientId, scopes, session.deviceId, false)
                : map("challenge", s.challenge(u, app.clientId, scopes, session.deviceId, true), "scopes", scopes);
    }

    private App client(String clientId) {
        App app = s.apps.get(clientId);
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
