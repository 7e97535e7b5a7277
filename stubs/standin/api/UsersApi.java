// Part of the stand-in for the service's API server (the real one can't be had): users, follows,
// devices and service ids.
package standin.api;

import static standin.api.ApiServer.NO;
import static standin.api.ApiServer.list;
import static standin.api.ApiServer.str;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import standin.api.ApiServer.ApiError;
import standin.api.ApiServer.Call;
import standin.api.ApiServer.Part;
import standin.api.Store.FileRec;
import standin.api.Store.User;

/**
 * The caller's profile, images, devices and service ids; finding, searching and following users.
 */
class UsersApi extends ApiServer.Area {
    UsersApi(Store s) {
        super(s);
    }

    @Override
    Object handle(Call c) {
        if (c.is("GET", "users/me")) {
            return s.user(c.me(), c.me());
        }
        if (c.is("PUT", "users/me")) {
            User me = c.me();
            Map<String, Object> body = c.json();
            String name = str(body, "name");
            if (name != null && name.trim().isEmpty()) {
                throw new ApiError(400, "invalid-name", "A name can't be empty");
            }
            me.name = name == null ? me.name : name.trim();
            me.needsOnboarding = false;
            Object description = body.get("description");
            if (description instanceof Map && ((Map<?, ?>) description).get("text") != null) {
                me.description = ((Map<?, ?>) description).get("text").toString();
            }
            return s.user(me, me);
        }
        if (c.is("POST", "users/me/avatar") || c.is("POST", "users/me/cover")) {
            User me = c.me();
            Part p = c.part("image", true);
            FileRec f = s.addFile(me.id, p.filename, p.type, "image", p.bytes);
            if (f.width == 0) {
                s.files.remove(f.id);
                throw new ApiError(400, "invalid-image", "The upload is not an image");
            }
            if (c.segs[2].equals("avatar")) {
                me.avatar = f.id;
            } else {
                me.cover = f.id;
            }
            return s.user(me, me);
        }
        if (c.is("GET", "users/me/recommendations")) {
            User me = c.me();
            List<User> list = new ArrayList<>();
            for (User u : s.users.values()) {
                if (u != me && !me.following.contains(u.id)) {
                    list.add(u);
                }
            }
            list.sort(Comparator.comparingInt(u -> -s.followers(u)));
            return c.page(list, u -> u.id, u -> s.user(u, me));
        }
        if (c.is("POST", "users/find-friends")) {
            User me = c.me();
            Map<String, Object> body = c.json();
            List<?> phones = list(body.get("phone_number_hashes")), emails = list(body.get("email_address_hashes"));
            List<Object> found = new ArrayList<>();
            for (User u : s.users.values()) {
                if (u != me && (u.findByPhone && u.phoneVerified && phones.contains(sha256(u.phone))
                        || u.findByEmail && emails.contains(sha256(u.email.trim().toLowerCase())))) {
                    found.add(s.user(u, me));
                }
            }
            return found;
        }
        if (c.is("GET", "users/search")) {
            User me = c.me();
            String q = String.valueOf(c.q("q")).trim().toLowerCase();
            List<User> list = new ArrayList<>();
            for (User u : s.users.values()) {
                if (u.username.toLowerCase().contains(q) || u.name.toLowerCase().contains(q)) {
                    list.add(0, u);
                }
            }
            return c.page(list, u -> u.id, u -> s.user(u, me));
        }
        if (c.is("POST DELETE", "users/*/follow")) {
            User me = c.me(), u = Store.found(s.users.get(c.arg(0)), "user");
            if (u == me) {
                throw new ApiError(400, "invalid-follow", "You can't follow yourself");
            }
            if (c.method.equals("POST")) {
                me.following.add(u.id);
            } else {
                me.following.remove(u.id);
            }
            return s.user(u, me);
        }
        if (c.is("PUT DELETE", "users/me/devices/*")) {
            User me = c.me();
            if (c.method.equals("DELETE")) {
                return Store.found(me.devices.remove(c.arg(0)), "device");
            }
            Map<String, Object> device = c.json();
            device.put("device_id", c.arg(0));
            // A device belongs to one account: the one that last registered it.
            for (User u : s.users.values()) {
                u.devices.remove(c.arg(0));
            }
            me.devices.put(c.arg(0), device);
            return device;
        }
        return serviceIds(c);
    }

    private Object serviceIds(Call c) {
        if (c.is("GET", "users/me/service-ids")) {
            return s.serviceIds(c.me());
        }
        if (c.is("POST", "users/me/service-ids/phone-number")) {
            User me = c.me();
            Map<String, Object> body = c.json();
            String number = str(body, "number");
            if (number == null || !number.matches("\\+[1-9][0-9]{6,14}")) {
                throw new ApiError(400, "invalid-number", "Phone numbers are sent in E.164 form");
            }
            checkFree(number, me);
            me.phone = number;
            me.region = str(body, "region");
            me.phoneVerified = false;
            me.phoneCode = s.code();
            return s.serviceIds(me);
        }
        if (c.is("POST", "users/me/service-ids/phone-number/verify")) {
            User me = c.me();
            if (me.phoneCode == null || !me.phoneCode.equals(str(c.json(), "code"))) {
                throw new ApiError(400, "invalid-code", "Wrong verification code");
            }
            checkFree(me.phone, me);
            me.phoneVerified = true;
            return s.serviceIds(me);
        }
        if (c.is("POST", "users/me/service-ids/permissions")) {
            User me = c.me();
            Map<String, Object> body = c.json();
            me.findByPhone = body.get("phone_number") instanceof Boolean ? (Boolean) body.get("phone_number") : me.findByPhone;
            me.findByEmail = body.get("email_address") instanceof Boolean ? (Boolean) body.get("email_address") : me.findByEmail;
            return s.serviceIds(me);
        }
        if (c.is("POST", "users/me/service-ids/log")) {
            User me = c.me();
            Map<String, Object> event = c.json();
            if (str(event, "event") == null) {
                throw new ApiError(400, "invalid-event", "An event needs a name");
            }
            event.put("user", me.username);
            s.events.add(event);
            return s.serviceIds(me);
        }
        return NO;
    }

    /** A number another user has verified can't be taken. */
    private void checkFree(String number, User me) {
        for (User u : s.users.values()) {
            if (u != me && u.phoneVerified && number.equals(u.phone)) {
                throw new ApiError(400, "number-taken", "That number belongs to another account");
            }
        }
    }

    /** Lower-case hex SHA-256 of the text, as contact hashes are sent. */
    private static String sha256(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
