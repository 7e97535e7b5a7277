// Part of the stand-in for the service's API server (the real one can't be had): the in-memory
// state, the methods tests and the start command use to seed and read it, and the JSON views.
package standin.api;

import static standin.api.ApiServer.map;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import standin.api.ApiServer.ApiError;
import standin.api.ApiServer.Call;

/**
 * Everything the server knows. Public methods lock the store themselves; request handlers run
 * under the same lock.
 */
public class Store {
    static final String BROADCAST = "net.talrolor.core.broadcast";
    static final String METADATA = "net.talrolor.core.broadcast.metadata";
    private static final Pattern TAG = Pattern.compile("#(\\w+)");
    private static final Pattern LINK = Pattern.compile("https?://[^\\s<>\"]*[^\\s<>\".,;:!?)']");

    String baseUrl = "http://127.0.0.1:8587";
    final Map<String, App> apps = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    /** Sign-in service profiles with no account yet: token -> {email, name, username}. */
    final Map<String, String[]> profiles = new HashMap<>();
    /** Signup blobs handed out for those profiles: blob -> profile token. */
    final Map<String, String> blobs = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Challenge> challenges = new HashMap<>();
    /** Third-party authorizations: "userId clientId" -> scopes. */
    final Map<String, List<String>> grants = new HashMap<>();
    final Map<String, Channel> channels = new LinkedHashMap<>();
    final Map<String, FileRec> files = new HashMap<>();
    final List<Interaction> interactions = new ArrayList<>();
    final List<Map<String, Object>> events = new ArrayList<>();
    final List<String> resetMails = new ArrayList<>();
    final Map<String, Campaign> campaigns = new LinkedHashMap<>();
    /** Billing service card tokens already turned into saved cards (each is single-use). */
    final Set<String> billingTokens = new HashSet<>();
    private final Map<String, Integer> ids = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Store() {
        // File 1 is the plain grey image behind every default avatar, cover and icon.
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 200 * 200; i++) {
            image.setRGB(i % 200, i / 200, 0x9e9e9e);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        addFile(null, "default.png", "image/png", "image", png.toByteArray());
    }

    /** A registered app. Tests set the optional fields on the object registerApp returns. */
    public static class App {
        public final String clientId, secret, name, developer, formattedPrice;
        public String bundleId, keyHash, packageName, description, url, tosUrl, supportUrl, privacyPolicyUrl, iconFileId;
        final long addedOn = now();

        App(String clientId, String secret, String name, String developer, String formattedPrice) {
            this.clientId = clientId;
            this.secret = secret;
            this.name = name;
            this.developer = developer;
            this.formattedPrice = formattedPrice;
        }
    }

    static class User {
        String id, username, password, email, name, description = "", avatar, cover, phone, region, phoneCode;
        boolean twoFactor, phoneVerified, findByPhone = true, findByEmail = true, needsOnboarding;
        final Set<String> following = new LinkedHashSet<>(), signInTokens = new HashSet<>();
        final Map<String, Map<String, Object>> devices = new LinkedHashMap<>();
        /** Saved cards, each {"token", "type", "last4", "exp"}. */
        final List<Map<String, Object>> cards = new ArrayList<>();
    }

    static class Session {
        String token, deviceToken, userId, clientId, deviceId;
        List<String> scopes;
    }

    /** A pending two-factor login (with its code) or third-party authorization. */
    static class Challenge {
        String userId, clientId, deviceId, code;
        List<String> scopes;
        boolean authorization;
    }

    static class Channel {
        String id, type, owner;
        final Map<String, Object> annotations = new LinkedHashMap<>();
        final Set<String> subscribers = new LinkedHashSet<>(), muted = new HashSet<>();
        final Map<String, Marker> markers = new HashMap<>();
        final List<Message> messages = new ArrayList<>();
        /** Where the channel stands in its subscribers' lists; per user, raised by their own changes. */
        int activity;
        final Map<String, Integer> touched = new HashMap<>();
    }

    static class Message {
        String id, channelId, userId, text;
        long createdAt;
        boolean deleted;
        List<Object> annotations;
    }

    static class Marker {
        int lastReadId, version;
        long updatedAt;
    }

    static class FileRec {
        String id, token, userId, name, mime, type;
        byte[] bytes;
        int width, height;
    }

    /** A backer campaign; goals {"amount", "headline", "description"}, tiers the same plus "id". */
    static class Campaign {
        String id, name, headline, tagline;
        long endsAt;
        final List<Map<String, Object>> goals = new ArrayList<>(), tiers = new ArrayList<>();
        /** Each {"user" (username), "tier", "amount", "card"}. */
        final List<Map<String, Object>> contributions = new ArrayList<>();
    }

    /** One entry of a user's interaction feed; actors newest first. */
    static class Interaction {
        String id, userId, action, channelId, text, iosView;
        long date;
        final List<String> actors = new ArrayList<>();
    }

    // Seeding and reading, for tests and the start command.

    /** An app with its price as the directory shows it, such as "Free" or "$1.99". */
    public synchronized App registerApp(String clientId, String secret, String name, String developer, String formattedPrice) {
        App app = new App(clientId, secret, name, developer, formattedPrice);
        apps.put(clientId, app);
        return app;
    }

    /** Returns the new user's id. */
    public synchronized String addUser(String username, String password, String email, String name) {
        return createUser(username, password, email, name).id;
    }

    public synchronized void setTwoFactor(String username, boolean on) {
        named(username).twoFactor = on;
    }

    /** As after a sign-up whose onboarding never saved the profile. */
    public synchronized void setNeedsOnboarding(String username, boolean on) {
        named(username).needsOnboarding = on;
    }

    /** A sign-in service token whose profile has no account yet. */
    public synchronized void addSignInProfile(String token, String email, String name, String username) {
        profiles.put(token, new String[] {email, name, username});
    }

    public synchronized void linkSignInProfile(String token, String username) {
        named(username).signInTokens.add(token);
        profiles.remove(token);
    }

    public synchronized void follow(String username, String otherUsername) {
        named(username).following.add(named(otherUsername).id);
    }

    /** Gives the user a verified phone number (E.164), as a finished verification would. */
    public synchronized void setVerifiedPhone(String username, String number, String region) {
        User u = named(username);
        u.phone = number;
        u.region = region;
        u.phoneVerified = true;
    }

    /** A broadcast channel owned (and subscribed) by the user; returns its id. */
    public synchronized String createChannel(String ownerUsername, String title, String description) {
        return newChannel(named(ownerUsername), BROADCAST,
                Collections.singletonList(map("type", METADATA, "value", map("title", title, "description", description)))).id;
    }

    /** Puts {"type", "value"} annotations on the channel, as its owner's update would. */
    public synchronized void annotateChannel(String channelId, Map<?, ?>... annotations) {
        annotate(found(channels.get(channelId), "channel"), Arrays.asList(annotations));
    }

    /** A message from the channel's owner, annotations given as {"type", "value"} maps; returns its id. */
    public synchronized String postMessage(String channelId, String text, Map<?, ?>... annotations) {
        Channel ch = found(channels.get(channelId), "channel");
        return post(ch, users.get(ch.owner), text, Arrays.asList(annotations)).id;
    }

    /** The channel's annotations, type -> value. */
    public synchronized Map<String, Object> channelAnnotations(String channelId) {
        return new LinkedHashMap<>(found(channels.get(channelId), "channel").annotations);
    }

    public synchronized void deleteMessage(String channelId, String messageId) {
        Channel ch = found(channels.get(channelId), "channel");
        found(message(ch, messageId), "message").deleted = true;
        touch(ch, null);
    }

    public synchronized void subscribe(String username, String channelId) {
        subscribe(named(username), found(channels.get(channelId), "channel"), true);
    }

    /** A call to action in the user's feed: broadcast_cta about a channel, or general_cta when channelId is null. */
    public synchronized void addCallToAction(String username, String channelId, String text, String iosView) {
        Interaction i = interaction(named(username).id, channelId == null ? "general_cta" : "broadcast_cta", channelId);
        i.text = text;
        i.iosView = iosView;
    }

    /** Returns the id of a file served under /content. */
    public synchronized String addFile(String name, String mime, byte[] bytes) {
        return addFile(null, name, mime, null, bytes).id;
    }

    /** Whether the user lets others find them by phone number. */
    public synchronized boolean findableByPhone(String username) {
        return named(username).findByPhone;
    }

    /** The code last issued for the user's phone number. */
    public synchronized String verificationCode(String username) {
        return named(username).phoneCode;
    }

    /** The code a two-factor challenge waits for, or null for an unknown one. */
    public synchronized String twoFactorCode(String challenge) {
        Challenge c = challenges.get(challenge);
        return c == null ? null : c.code;
    }

    /** The username an access token was issued to, or null for a token the server never issued. */
    public synchronized String tokenOwner(String accessToken) {
        Session session = sessions.get(accessToken);
        return session == null ? null : users.get(session.userId).username;
    }

    /** The client id of the app an access token was issued for, or null for an unknown token. */
    public synchronized String tokenClient(String accessToken) {
        Session session = sessions.get(accessToken);
        return session == null ? null : session.clientId;
    }

    /** Ends a session, as signing out on another device does. */
    public synchronized void revoke(String accessToken) {
        sessions.remove(accessToken);
    }

    /** The username of the account a sign-in service token is linked to, or null. */
    public synchronized String linkedUsername(String signInToken) {
        User u = linkedUser(signInToken);
        return u == null ? null : u.username;
    }

    public synchronized List<Map<String, Object>> devices(String username) {
        return new ArrayList<>(named(username).devices.values());
    }

    /** Logged events of the user, each {"event", "properties", "user"}. */
    public synchronized List<Map<String, Object>> loggedEvents(String username) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> event : events) {
            if (username.equals(event.get("user"))) {
                found.add(event);
            }
        }
        return found;
    }

    /** Addresses a password reset mail went to, oldest first. */
    public synchronized List<String> resetMails() {
        return new ArrayList<>(resetMails);
    }

    public synchronized boolean subscribed(String username, String channelId) {
        return found(channels.get(channelId), "channel").subscribers.contains(named(username).id);
    }

    public synchronized boolean muted(String username, String channelId) {
        return found(channels.get(channelId), "channel").muted.contains(named(username).id);
    }

    /** The id of the last message the user marked read in the channel, 0 for none. */
    public synchronized int lastReadId(String username, String channelId) {
        Marker mk = found(channels.get(channelId), "channel").markers.get(named(username).id);
        return mk == null ? 0 : mk.lastReadId;
    }

    /** Usernames the user follows. */
    public synchronized Set<String> following(String username) {
        Set<String> names = new LinkedHashSet<>();
        for (String id : named(username).following) {
            names.add(users.get(id).username);
        }
        return names;
    }

    /** A launched campaign that ends in the given number of days; returns its id. */
    public synchronized String addCampaign(String name, String headline, String tagline, int days) {
        Campaign k = new Campaign();
        k.id = nextId("campaign");
        k.name = name;
        k.headline = headline;
        k.tagline = tagline;
        k.endsAt = now() + days * 86400L;
        campaigns.put(k.id, k);
        return k.id;
    }

    public synchronized void addGoal(String campaignId, int cents, String headline, String description) {
        found(campaigns.get(campaignId), "campaign").goals.add(map("amount", cents, "headline", headline, "description", description));
    }

    /** Returns the tier's id. */
    public synchronized String addTier(String campaignId, int cents, String headline, String description) {
        String id = nextId("tier");
        found(campaigns.get(campaignId), "campaign").tiers.add(map("id", id, "amount", cents, "headline", headline, "description", description));
        return id;
    }

    public synchronized void endCampaign(String campaignId) {
        found(campaigns.get(campaignId), "campaign").endsAt = now() - 1;
    }

    /** A saved card, as one saved through the app; returns its token. */
    public synchronized String addCard(String username, String last4, String exp) {
        return (String) saveCard(named(username), last4, exp).get("token");
    }

    public synchronized List<Map<String, Object>> cards(String username) {
        return new ArrayList<>(named(username).cards);
    }

    /** The campaign's contributions, oldest first, each {"user", "tier", "amount", "card"}. */
    public synchronized List<Map<String, Object>> contributions(String campaignId) {
        return new ArrayList<>(found(campaigns.get(campaignId), "campaign").contributions);
    }

    // State changes shared by the handlers and the seeding methods.

    Map<String, Object> saveCard(User u, String last4, String exp) {
        Map<String, Object> card = map("token", "card_" + nextId("card"), "type", "Card", "last4", last4, "exp", exp);
        u.cards.add(card);
        return card;
    }

    User createUser(String username, String password, String email, String name) {
        if (username == null || !username.matches("[A-Za-z0-9_]{1,20}")) {
            throw new ApiError(400, "invalid-username", "Usernames are 1 to 20 letters, digits or underscores");
        }
        if (find(username) != null) {
            throw new ApiError(400, "username-taken", "That username is taken");
        }
        String address = email == null ? "" : email.trim();
        if (!address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiError(400, "invalid-email", "That e-mail address is not valid");
        }
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(address)) {
                throw new ApiError(400, "email-taken", "That e-mail address is in use");
            }
        }
        if (password == null || password.length() < 6) {
            throw new ApiError(400, "invalid-password", "Passwords have at least 6 characters");
        }
        User u = new User();
        u.id = nextId("user");
        u.username = username;
        u.password = password;
        u.email = address;
        u.name = name == null || name.trim().isEmpty() ? username : name.trim();
        users.put(u.id, u);
        return u;
    }

    /**
     * A new session for the user; answers the success body of a token grant. A grant that makes
     * the account starts its onboarding, which lasts until the user saves a profile.
     */
    Map<String, Object> login(User u, String clientId, List<String> scopes, String deviceId, boolean needsOnboarding) {
        u.needsOnboarding |= needsOnboarding;
        Session s = new Session();
        s.token = newToken();
        s.deviceToken = newToken();
        s.userId = u.id;
        s.clientId = clientId;
        s.scopes = scopes;
        s.deviceId = deviceId;
        sessions.put(s.token, s);
        return map("access_token", s.token, "device_token", s.deviceToken, "token", token(s), "needs_onboarding", u.needsOnboarding);
    }

    /** Returns the new challenge's id; a login challenge gets a fresh six-digit code. */
    String challenge(User u, String clientId, List<String> scopes, String deviceId, boolean authorization) {
        Challenge c = new Challenge();
        c.userId = u.id;
        c.clientId = clientId;
        c.scopes = scopes;
        c.deviceId = deviceId;
        c.authorization = authorization;
        c.code = authorization ? null : code();
        String id = newToken();
        challenges.put(id, c);
        return id;
    }

    Channel newChannel(User owner, String type, List<?> annotations) {
        Channel ch = new Channel();
        ch.id = nextId("channel");
        ch.type = type;
        ch.owner = owner.id;
        annotate(ch, annotations);
        channels.put(ch.id, ch);
        ch.subscribers.add(owner.id);
        touch(ch, null);
        interact("broadcast_create", ch, owner);
        return ch;
    }

    /** Puts each {"type", "value"} annotation in place of the channel's one of that type. */
    void annotate(Channel ch, List<?> annotations) {
        for (Object a : annotations) {
            if (a instanceof Map && ((Map<?, ?>) a).get("type") != null) {
                Object value = ((Map<?, ?>) a).get("value");
                String type = ((Map<?, ?>) a).get("type").toString();
                if (value == null) {
                    ch.annotations.remove(type);
                } else {
                    ch.annotations.put(type, value);
                }
            }
        }
    }

    void subscribe(User u, Channel ch, boolean on) {
        if (on) {
            touch(ch, u.id);
        }
        if (on ? ch.subscribers.add(u.id) : ch.subscribers.remove(u.id)) {
            interact(on ? "broadcast_subscribe" : "broadcast_unsubscribe", ch, u);
        }
    }

    Message post(Channel ch, User u, String text, List<?> annotations) {
        if ((text == null || text.isEmpty()) && annotations.isEmpty()) {
            throw new ApiError(400, "invalid-message", "A message needs text or annotations");
        }
        Message m = new Message();
        m.id = nextId("message");
        m.channelId = ch.id;
        m.userId = u.id;
        m.text = text == null ? "" : text;
        m.createdAt = now();
        m.annotations = new ArrayList<Object>(annotations);
        ch.messages.add(m);
        touch(ch, null);
        return m;
    }

    /** Moves the channel to the head of every subscriber's list (userId null) or of one user's list. */
    void touch(Channel ch, String userId) {
        int n = num(nextId("activity"), 0);
        if (userId == null) {
            ch.activity = n;
        } else {
            ch.touched.put(userId, n);
        }
    }

    /** The channel's paging key in the user's list: its last message or creation, or the user's own last change. */
    static int activity(Channel ch, User u) {
        return Math.max(ch.activity, ch.touched.getOrDefault(u.id, 0));
    }

    FileRec addFile(String userId, String name, String mime, String type, byte[] bytes) {
        FileRec f = new FileRec();
        f.id = nextId("file");
        f.token = newToken();
        f.userId = userId;
        f.name = name;
        f.mime = mime == null ? "application/octet-stream" : mime;
        f.type = type;
        f.bytes = bytes;
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
            if (image != null) {
                f.width = image.getWidth();
                f.height = image.getHeight();
            }
        } catch (IOException e) {
            // Not an image: no size.
        }
        files.put(f.id, f);
        return f;
    }

    /**
     * Records the action for the channel's owner and the actor's followers, grouping actors per
     * channel; a created channel is recorded for its creator alone.
     */
    void interact(String action, Channel ch, User actor) {
        Set<String> to = new LinkedHashSet<>(Collections.singleton(ch.owner));
        for (User u : users.values()) {
            if (u.following.contains(actor.id) && !action.equals("broadcast_create")) {
                to.add(u.id);
            }
        }
        if (!action.equals("broadcast_create")) {
            to.remove(actor.id);
        }
        for (String userId : to) {
            Interaction i = null;
            for (Interaction x : interactions) {
                if (x.userId.equals(userId) && x.action.equals(action) && ch.id.equals(x.channelId)) {
                    i = x;
                }
            }
            if (i == null) {
                i = interaction(userId, action, ch.id);
            } else {
                i.id = nextId("interaction");
                i.date = now();
            }
            i.actors.remove(actor.id);
            i.actors.add(0, actor.id);
        }
    }

    private Interaction interaction(String userId, String action, String channelId) {
        Interaction i = new Interaction();
        i.id = nextId("interaction");
        i.userId = userId;
        i.action = action;
        i.channelId = channelId;
        i.date = now();
        interactions.add(i);
        return i;
    }

    // Lookups.

    User find(String username) {
        for (User u : users.values()) {
            if (u.username.equalsIgnoreCase(String.valueOf(username)) || u.email.equalsIgnoreCase(String.valueOf(username))) {
                return u;
            }
        }
        return null;
    }

    User named(String username) {
        return found(find(username), "user " + username);
    }

    User linkedUser(String signInToken) {
        for (User u : users.values()) {
            if (u.signInTokens.contains(signInToken)) {
                return u;
            }
        }
        return null;
    }

    static <T> T found(T item, String what) {
        if (item == null) {
            throw new ApiError(404, "not-found", "Unknown " + what);
        }
        return item;
    }

    static Message message(Channel ch, String id) {
        for (Message m : ch.messages) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        return null;
    }

    /** The channel's messages, newest first. */
    static List<Message> messages(Channel ch, boolean withDeleted) {
        List<Message> list = new ArrayList<>();
        for (int i = ch.messages.size() - 1; i >= 0; i--) {
            if (withDeleted || !ch.messages.get(i).deleted) {
                list.add(ch.messages.get(i));
            }
        }
        return list;
    }

    /** Id of the newest message that is not deleted, or 0. */
    static int newest(Channel ch) {
        List<Message> list = messages(ch, false);
        return list.isEmpty() ? 0 : num(list.get(0).id, 0);
    }

    /** The channels that pass the filter and the request's channel_types, if any. */
    List<Channel> channels(Call call, Predicate<Channel> keep) {
        String types = call.param("channel_types");
        List<Channel> list = new ArrayList<>();
        for (Channel ch : channels.values()) {
            if (keep.test(ch) && (types == null || Arrays.asList(types.split(",")).contains(ch.type))) {
                list.add(ch);
            }
        }
        return list;
    }

    /** Title and description of the channel's metadata. */
    static String metadataText(Channel ch) {
        Object meta = ch.annotations.get(METADATA);
        return meta instanceof Map ? Objects.toString(((Map<?, ?>) meta).get("title"), "") + " "
                + Objects.toString(((Map<?, ?>) meta).get("description"), "") : "";
    }

    /** The "#word" hashtags of the channel's metadata, lower-cased. */
    static Set<String> tags(Channel ch) {
        Set<String> tags = new LinkedHashSet<>();
        Matcher m = TAG.matcher(metadataText(ch));
        while (m.find()) {
            tags.add("#" + m.group(1).toLowerCase());
        }
        return tags;
    }

    // JSON views.

    String url(String fileId) {
        return baseUrl + "/content/" + fileId;
    }

    Map<String, Object> image(String fileId) {
        FileRec f = files.get(fileId == null ? "1" : fileId);
        return map("url", url(f.id), "width", f.width, "height", f.height, "is_default", fileId == null);
    }

    int followers(User u) {
        int n = 0;
        for (User x : users.values()) {
            n += x.following.contains(u.id) ? 1 : 0;
        }
        return n;
    }

    Map<String, Object> user(User u, User me) {
        int owned = 0;
        for (Channel ch : channels.values()) {
            owned += ch.owner.equals(u.id) ? 1 : 0;
        }
        return map("id", u.id, "username", u.username, "name", u.name, "description", map("text", u.description),
                "avatar_image", image(u.avatar), "cover_image", image(u.cover),
                "counts", map("following", u.following.size(), "followers", followers(u), "channels", owned),
                "you_follow", me.following.contains(u.id), "follows_you", u.following.contains(me.id));
    }

    Map<String, Object> token(Session s) {
        User u = users.get(s.userId);
        App app = apps.get(s.clientId);
        return map("app", map("client_id", app.clientId, "name", app.name), "scopes", s.scopes, "user", user(u, u),
                "invite_link", baseUrl + "/invite/" + u.username, "subscription", null);
    }

    Map<String, Object> serviceIds(User u) {
        List<Object> phones = new ArrayList<>();
        if (u.phone != null) {
            phones.add(map("number", u.phone, "region", u.region, "verified", u.phoneVerified));
        }
        // The stand-in sends no confirmation mail, so account addresses count as verified.
        return map("phone_numbers", phones,
                "find_friends_permissions", map("phone_number", u.findByPhone, "email_address", u.findByEmail),
                "email_address", map("address", u.email, "verified", true));
    }

    /** A campaign as the caller sees it; it succeeds when its total reaches the first goal. */
    Map<String, Object> campaign(Campaign k, User me) {
        int total = 0, mine = 0, min = Integer.MAX_VALUE;
        Object myTier = null;
        for (Map<String, Object> x : k.contributions) {
            total += (Integer) x.get("amount");
            if (x.get("user").equals(me.username)) {
                mine += (Integer) x.get("amount");
                myTier = x.get("tier");
            }
        }
        for (Map<String, Object> t : k.tiers) {
            min = Math.min(min, (Integer) t.get("amount"));
        }
        boolean ended = k.endsAt <= now();
        return map("id", k.id, "name", k.name, "headline", k.headline, "tagline", k.tagline, "header_image", image(null),
                "goals", k.goals, "contribution_tiers", k.tiers, "contribution_total", total,
                "minimum_contribution", k.tiers.isEmpty() ? 0 : min, "ends_at", iso(k.endsAt), "currency", "USD",
                "has_launched", true, "has_ended", ended, "has_succeeded", !k.goals.isEmpty() && total >= (Integer) k.goals.get(0).get("amount"),
                "you_can_contribute", !ended, "you_contributed", mine > 0, "your_contribution_amount", mine,
                "your_contribution_tier", myTier);
    }

    /** A channel as the caller sees it; annotations unless include_channel_annotations=0. */
    Map<String, Object> channel(Channel ch, Call call) {
        User me = call.me();
        List<Message> recent = messages(ch, call.flag("include_deleted", true));
        Marker marker = ch.markers.get(me.id);
        boolean subscribed = ch.subscribers.contains(me.id);
        List<Object> annotations = new ArrayList<>();
        for (Map.Entry<String, Object> a : ch.annotations.entrySet()) {
            annotations.add(map("type", a.getKey(), "value", a.getValue()));
        }
        if (BROADCAST.equals(ch.type)) {
            annotations.add(map("type", "net.talrolor.core.broadcast.freq", "value", frequency(ch)));
        }
        return map("id", ch.id, "type", ch.type, "owner", user(users.get(ch.owner), me),
                "has_unread", newest(ch) > (marker == null ? 0 : marker.lastReadId),
                "you_subscribed", subscribed, "you_can_edit", ch.owner.equals(me.id), "you_muted", ch.muted.contains(me.id),
                "counts", map("subscribers", ch.subscribers.size(), "messages", messages(ch, false).size()),
                "recent_message", !recent.isEmpty() && call.flag("include_recent_message", false) ? message(recent.get(0), call) : null,
                "marker", subscribed && call.flag("include_marker", false) ? marker(ch, marker) : null,
                "annotations", call.flag("include_channel_annotations", true) ? annotations : null);
    }

    /**
     * How often a broadcast channel posts, from its messages of the last 30 days: avg_freq, the
     * average as text (a day, a week or a month), and intensity, 0 for none up to 1 for five or
     * more a day.
     */
    static Map<String, Object> frequency(Channel ch) {
        long since = now() - 30L * 24 * 60 * 60;
        int count = 0;
        for (Message m : messages(ch, false)) {
            if (m.createdAt >= since) {
                count++;
            }
        }
        long perDay = Math.round(count / 30.0), perWeek = Math.round(count * 7 / 30.0);
        String text = perDay >= 1 ? perDay + (perDay == 1 ? " alert a day" : " alerts a day")
                : perWeek >= 1 ? perWeek + (perWeek == 1 ? " alert a week" : " alerts a week")
                : count + (count == 1 ? " alert a month" : " alerts a month");
        return map("avg_freq", text, "intensity", Math.min(1.0, count / 30.0 / 5));
    }

    /** A message; annotations unless include_message_annotations=0. */
    Map<String, Object> message(Message m, Call call) {
        List<Object> links = new ArrayList<>();
        Matcher link = LINK.matcher(m.text);
        while (link.find()) {
            links.add(map("url", link.group(), "pos", link.start(), "len", link.end() - link.start()));
        }
        return map("id", m.id, "channel_id", m.channelId, "text", m.text, "user", user(users.get(m.userId), call.me()),
                "created_at", iso(m.createdAt), "is_deleted", m.deleted, "entities", map("links", links),
                "annotations", call.flag("include_message_annotations", true) ? m.annotations : null);
    }

    /** The caller's marker of a channel; id and last_read_id stay out until one is set. */
    static Map<String, Object> marker(Channel ch, Marker mk) {
        String last = mk == null || mk.lastReadId == 0 ? null : String.valueOf(mk.lastReadId);
        return map("id", last, "name", "channel:" + ch.id, "last_read_id", last, "percentage", 0,
                "updated_at", mk == null ? null : iso(mk.updatedAt), "version", mk == null ? null : mk.version);
    }

    // Small helpers.

    String nextId(String kind) {
        return String.valueOf(ids.merge(kind, 1, Integer::sum));
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    String code() {
        return String.format("%06d", random.nextInt(1000000));
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String iso(long seconds) {
        return Instant.ofEpochSecond(seconds).toString();
    }

    static int num(String value, int absent) {
        try {
            return value == null ? absent : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return absent;
        }
    }
}
