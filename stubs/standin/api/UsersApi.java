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
    UsersApi(Store store) {
        super(store);
    }

    @Override
    Object handle(Call call) {
        if (call.is("GET", "users/me")) {
            return store.user(call.me(), call.me());
        }
        if (call.is("PUT", "users/me")) {
            User me = call.me();
            Map<String, Object> body = call.json();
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
            return store.user(me, me);
        }
        if (call.is("POST", "users/me/avatar") || call.is("POST", "users/me/cover")) {
            User me = call.me();
            Part p = call.part("image", true);
            FileRec f = store.addFile(me.id, p.filename, p.type, "image", p.bytes);
            if (f.width == 0) {
                store.files.remove(f.id);
                throw new ApiError(400, "invalid-image", "The upload is not an image");
            }
            if (call.segs[2].equals("avatar")) {
                me.avatar = f.id;
            } else {
                me.cover = f.id;
            }
            return store.user(me, me);
        }
        if (call.is("GET", "users/me/recommendations")) {
            User me = call.me();
            List<User> list = new ArrayList<>();
            for (User u : store.users.values()) {
                if (u != me && !me.following.contains(u.id)) {
                    list.add(u);
                }
            }
            list.sort(Comparator.comparingInt(u -> -store.followers(u)));
            return call.page(list, u -> u.id, u -> store.user(u, me));
        }
        if (call.is("POST", "users/find-friends")) {
            User me = call.me();
            Map<String, Object> body = call.json();
            List<?> phones = list(body.get("phone_number_hashes")), emails = list(body.get("email_address_hashes"));
            List<Object> found = new ArrayList<>();
            for (User u : store.users.values()) {
                if (u != me && (u.findByPhone && u.phoneVerified && phones.contains(sha256(u.phone))
                        || u.findByEmail && emails.contains(sha256(u.email.trim().toLowerCase())))) {
                    found.add(store.user(u, me));
                }
            }
            return found;
        }
        if (call.is("GET", "users/search")) {
            User me = call.me();
            String q = String.valueOf(call.param("q")).trim().toLowerCase();
            List<User> list = new ArrayList<>();
            for (User u : store.users.values()) {
                if (u.username.toLowerCase().contains(q) || u.name.toLowerCase().contains(q)) {
                    list.add(0, u);
                }
            }
            return call.page(list, u -> u.id, u -> store.user(u, me));
        }
        if (call.is("POST DELETE", "users/*/follow")) {
            User me = call.me(), u = Store.found(store.users.get(call.arg(0)), "user");
            if (u == me) {
                throw new ApiError(400, "invalid-follow", "You can't follow yourself");
            }
            if (call.method.equals("POST")) {
                me.following.add(u.id);
            } else {
                me.following.remove(u.id);
            }
            return store.user(u, me);
        }
        if (call.is("PUT DELETE", "users/me/devices/*")) {
            User me = call.me();
            if (call.method.equals("DELETE")) {
                return Store.found(me.devices.remove(call.arg(0)), "device");
            }
            Map<String, Object> device = call.json();
            device.put("device_id", call.arg(0));
            // A device belongs to one account: the one that last registered it.
            for (User u : store.users.values()) {
                u.devices.remove(call.arg(0));
            }
            me.devices.put(call.arg(0), device);
            return device;
        }
        return serviceIds(call);
    }

    private Object serviceIds(Call call) {
        if (call.is("GET", "users/me/service-ids")) {
            return store.serviceIds(call.me());
        }
        if (call.is("POST", "users/me/service-ids/phone-number")) {
            User me = call.me();
            Map<String, Object> body = call.json();
            String number = str(body, "number");
            if (number == null || !number.matches("\\+[1-9][0-9]{6,14}")) {
                throw new ApiError(400, "invalid-number", "Phone numbers are sent in E.164 form");
            }
            checkFree(number, me);
            me.phone = number;
            me.region = str(body, "region");
            me.phoneVerified = false;
            me.phoneCode = store.code();
            return store.serviceIds(me);
        }
        if (call.is("POST", "users/me/service-ids/phone-number/verify")) {
            User me = call.me();
            if (me.phoneCode == null || !me.phoneCode.equals(str(call.json(), "code"))) {
                throw new ApiError(400, "invalid-code", "Wrong verification code");
            }
            checkFree(me.phone, me);
            me.phoneVerified = true;
            return store.serviceIds(me);
        }
        if (call.is("POST", "users/me/service-ids/permissions")) {
            User me = call.me();
            Map<String, Object> body = call.json();
            me.findByPhone = body.get("phone_number") instanceof Boolean ? (Boolean) body.get("phone_number") : me.findByPhone;
            me.findByEmail = body.get("email_address") instanceof Boolean ? (Boolean) body.get("email_address") : me.findByEmail;
            return store.serviceIds(me);
        }
        if (call.is("POST", "users/me/service-ids/log")) {
            User me = call.me();
            Map<String, Object> event = call.json();
            if (str(event, "event") == null) {
                throw new ApiError(400, "invalid-event", "An event needs a name");
            }
            event.put("user", me.username);
            store.events.add(event);
            return store.serviceIds(me);
        }
        return NO;
    }

    /** A number another user has verified can't be taken. */
    private void checkFree(String number, User me) {
        for (User u : store.users.values()) {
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
