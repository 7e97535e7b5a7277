// Part of the stand-in for the service's API server (the real one can't be had): channels,
// subscriptions, messages and read markers.
package standin.api;

import static standin.api.ApiServer.NO;
import static standin.api.ApiServer.list;
import static standin.api.ApiServer.str;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import standin.api.ApiServer.ApiError;
import standin.api.ApiServer.Call;
import standin.api.Store.Channel;
import standin.api.Store.Marker;
import standin.api.Store.User;

/**
 * The caller's channels, channel create and update, subscribe, messages and markers.
 */
class ChannelsApi extends ApiServer.Area {
    ChannelsApi(Store s) {
        super(s);
    }

    @Override
    Object handle(Call c) {
        if (c.is("GET", "channels")) {
            User me = c.me();
            List<Channel> list = s.channels(c, ch -> ch.subscribers.contains(me.id));
            list.sort(Comparator.comparingInt((Channel ch) -> -Store.activity(ch, me)));
            return c.page(list, ch -> String.valueOf(Store.activity(ch, me)), ch -> s.channel(ch, c));
        }
        if (c.is("GET", "users/me/channels")) {
            User me = c.me();
            List<Channel> list = s.channels(c, ch -> ch.owner.equals(me.id));
            list.sort("popularity".equals(c.q("order")) ? DirectoryApi.POPULAR : Comparator.comparingInt((Channel ch) -> -Store.num(ch.id, 0)));
            return c.page(list, ch -> ch.id, ch -> s.channel(ch, c));
        }
        if (c.is("POST", "channels")) {
            Map<String, Object> body = c.json();
            String type = str(body, "type");
            return s.channel(s.newChannel(c.me(), type == null ? Store.BROADCAST : type, list(body.get("annotations"))), c);
        }
        if (c.is("GET", "channels/*")) {
            c.me();
            return s.channel(channel(c), c);
        }
        if (c.is("PUT", "channels/*")) {
            User me = c.me();
            Channel ch = channel(c);
            Map<String, Object> body = c.json();
            if (body.containsKey("annotations")) {
                if (!ch.owner.equals(me.id)) {
                    throw new ApiError(403, "forbidden", "Only the owner can edit a channel");
                }
                s.annotate(ch, list(body.get("annotations")));
                s.touch(ch, null);
            }
            if (body.containsKey("you_muted")) {
                s.touch(ch, me.id);
            }
            if (Boolean.TRUE.equals(body.get("you_muted"))) {
                ch.muted.add(me.id);
            } else if (Boolean.FALSE.equals(body.get("you_muted"))) {
                ch.muted.remove(me.id);
            }
            return s.channel(ch, c);
        }
        if (c.is("POST DELETE", "channels/*/subscribe")) {
            Channel ch = channel(c);
            s.subscribe(c.me(), ch, c.method.equals("POST"));
            return s.channel(ch, c);
        }
        if (c.is("GET", "channels/*/messages")) {
            c.me();
            return c.page(Store.messages(channel(c), c.flag("include_deleted", true)), m -> m.id, m -> s.message(m, c));
        }
        if (c.is("GET", "channels/*/messages/*")) {
            c.me();
            return s.message(Store.found(Store.message(channel(c), c.arg(1)), "message"), c);
        }
        if (c.is("POST", "channels/*/messages")) {
            User me = c.me();
            Channel ch = channel(c);
            if (!ch.owner.equals(me.id) && (ch.type.equals(Store.BROADCAST) || !ch.subscribers.contains(me.id))) {
                throw new ApiError(403, "forbidden", "Only the owner can post to a broadcast channel");
            }
            Map<String, Object> body = c.json();
            return s.message(s.post(ch, me, str(body, "text"), list(body.get("annotations"))), c);
        }
        if (c.is("POST", "posts/marker")) {
            User me = c.me();
            Map<String, Object> body = c.json();
            String name = String.valueOf(str(body, "name"));
            Channel ch = Store.found(name.startsWith("channel:") ? s.channels.get(name.substring(8)) : null, "marker name");
            Marker marker = ch.markers.computeIfAbsent(me.id, k -> new Marker());
            marker.lastReadId = Math.max(marker.lastReadId, Store.num(str(body, "id"), 0));
            marker.version++;
            marker.updatedAt = Store.now();
            s.touch(ch, me.id);
            return Store.marker(ch, marker);
        }
        return NO;
    }

    private Channel channel(Call c) {
        return Store.found(s.channels.get(c.arg(0)), "channel");
    }
}
