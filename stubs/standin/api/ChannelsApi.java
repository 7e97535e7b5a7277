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
    ChannelsApi(Store store) {
        super(store);
    }

    @Override
    Object handle(Call call) {
        if (call.is("GET", "channels")) {
            User me = call.me();
            List<Channel> list = store.channels(call, ch -> ch.subscribers.contains(me.id));
            list.sort(Comparator.comparingInt((Channel ch) -> -Store.activity(ch, me)));
            return call.page(list, ch -> String.valueOf(Store.activity(ch, me)), ch -> store.channel(ch, call));
        }
        if (call.is("GET", "users/me/channels")) {
            User me = call.me();
            List<Channel> list = store.channels(call, ch -> ch.owner.equals(me.id));
            list.sort("popularity".equals(call.param("order")) ? DirectoryApi.POPULAR : Comparator.comparingInt((Channel ch) -> -Store.num(ch.id, 0)));
            return call.page(list, ch -> ch.id, ch -> store.channel(ch, call));
        }
        if (call.is("POST", "channels")) {
            Map<String, Object> body = call.json();
            String type = str(body, "type");
            return store.channel(store.newChannel(call.me(), type == null ? Store.BROADCAST : type, list(body.get("annotations"))), call);
        }
        if (call.is("GET", "channels/*")) {
            call.me();
            return store.channel(channel(call), call);
        }
        if (call.is("PUT", "channels/*")) {
            User me = call.me();
            Channel ch = channel(call);
            Map<String, Object> body = call.json();
            if (body.containsKey("annotations")) {
                if (!ch.owner.equals(me.id)) {
                    throw new ApiError(403, "forbidden", "Only the owner can edit a channel");
                }
                store.annotate(ch, list(body.get("annotations")));
                store.touch(ch, null);
            }
            if (body.containsKey("you_muted")) {
                store.touch(ch, me.id);
            }
            if (Boolean.TRUE.equals(body.get("you_muted"))) {
                ch.muted.add(me.id);
            } else if (Boolean.FALSE.equals(body.get("you_muted"))) {
                ch.muted.remove(me.id);
            }
            return store.channel(ch, call);
        }
        if (call.is("POST DELETE", "channels/*/subscribe")) {
            Channel ch = channel(call);
            store.subscribe(call.me(), ch, call.method.equals("POST"));
            return store.channel(ch, call);
        }
        if (call.is("GET", "channels/*/messages")) {
            call.me();
            return call.page(Store.messages(channel(call), call.flag("include_deleted", true)), m -> m.id, m -> store.message(m, call));
        }
        if (call.is("GET", "channels/*/messages/*")) {
            call.me();
            return store.message(Store.found(Store.message(channel(call), call.arg(1)), "message"), call);
        }
        if (call.is("POST", "channels/*/messages")) {
            User me = call.me();
            Channel ch = channel(call);
            if (!ch.owner.equals(me.id) && (ch.type.equals(Store.BROADCAST) || !ch.subscribers.contains(me.id))) {
                throw new ApiError(403, "forbidden", "Only the owner can post to a broadcast channel");
            }
            Map<String, Object> body = call.json();
            return store.message(store.post(ch, me, str(body, "text"), list(body.get("annotations"))), call);
        }
        if (call.is("POST", "posts/marker")) {
            User me = call.me();
            Map<String, Object> body = call.json();
            String name = String.valueOf(str(body, "name"));
            Channel ch = Store.found(name.startsWith("channel:") ? store.channels.get(name.substring(8)) : null, "marker name");
            Marker marker = ch.markers.computeIfAbsent(me.id, k -> new Marker());
            marker.lastReadId = Math.max(marker.lastReadId, Store.num(str(body, "id"), 0));
            marker.version++;
            marker.updatedAt = Store.now();
            store.touch(ch, me.id);
            return Store.marker(ch, marker);
        }
        return NO;
    }

    private Channel channel(Call call) {
        return Store.found(store.channels.get(call.arg(0)), "channel");
    }
}
