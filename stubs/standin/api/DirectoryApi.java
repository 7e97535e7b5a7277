// Part of the stand-in for the service's API server (the real one can't be had): the channel
// directory and search, the app directory and the interaction feed.
package standin.api;

import static standin.api.ApiServer.NO;
import static standin.api.ApiServer.map;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.api.ApiServer.Call;
import standin.api.ApiServer.Page;
import standin.api.Store.App;
import standin.api.Store.Channel;
import standin.api.Store.Interaction;
import standin.api.Store.User;

/**
 * Channel search and directory (with related tags), Android apps of the registry, interactions.
 */
class DirectoryApi extends ApiServer.Area {
    /** Most subscribers first, then newest. */
    static final Comparator<Channel> POPULAR =
            Comparator.comparingInt((Channel ch) -> ch.subscribers.size()).thenComparingInt(ch -> Store.num(ch.id, 0)).reversed();

    DirectoryApi(Store store) {
        super(store);
    }

    @Override
    Object handle(Call call) {
        if (call.is("GET", "channels/search")) {
            call.me();
            // A "#tag" word needs that tag; any other word needs that word in the title or description.
            List<String> words = Arrays.asList(String.valueOf(call.param("q")).trim().toLowerCase().split("\\s+"));
            Set<String> asked = new HashSet<>();
            List<Channel> list = store.channels(call, ch -> {
                Set<String> tags = Store.tags(ch);
                Set<String> text = new HashSet<>(Arrays.asList(Store.metadataText(ch).toLowerCase().split("\\W+")));
                for (String word : words) {
                    if (!word.isEmpty() && !(word.startsWith("#") ? tags.contains(word) : text.contains(word))) {
                        return false;
                    }
                }
                return true;
            });
            for (String word : words) {
                if (word.startsWith("#")) {
                    asked.add(word);
                }
            }
            return ranked(call, list, asked);
        }
        if (call.is("GET", "directory/broadcasts")) {
            call.me();
            return ranked(call, store.channels(call, ch -> ch.type.equals(Store.BROADCAST)), new HashSet<String>());
        }
        if (call.is("GET", "directory/apps/android")) {
            call.me();
            List<Object> list = new ArrayList<>();
            for (App a : store.apps.values()) {
                if (a.packageName != null || call.flag("include_uninstallable", true)) {
                    list.add(map("name", a.name, "developer", a.developer, "client_id", a.clientId, "description", a.description,
                            "formatted_price", a.formattedPrice, "added_on", Store.iso(a.addedOn), "tos_url", a.tosUrl,
                            "support_url", a.supportUrl, "privacy_policy_url", a.privacyPolicyUrl,
                            "icon_image", store.image(a.iconFileId), "banner_image", store.image(null), "screenshot_images", new ArrayList<>(),
                            "url", a.url, "app_store_information", map("id", a.packageName)));
                }
            }
            return list;
        }
        if (call.is("GET", "users/me/interactions")) {
            User me = call.me();
            String actions = call.param("interaction_actions");
            int truncate = Store.num(call.param("truncate_users"), Integer.MAX_VALUE);
            List<Interaction> list = new ArrayList<>();
            for (Interaction i : store.interactions) {
                if (i.userId.equals(me.id) && (actions == null || Arrays.asList(actions.split(",")).contains(i.action))) {
                    list.add(i);
                }
            }
            list.sort(Comparator.comparingInt((Interaction i) -> -Store.num(i.id, 0)));
            return call.page(list, i -> i.id, i -> {
                List<Object> users = new ArrayList<>(), objects = new ArrayList<>();
                for (String id : i.actors.subList(0, Math.min(truncate, i.actors.size()))) {
                    users.add(store.user(store.users.get(id), me));
                }
                if (i.channelId != null) {
                    objects.add(store.channel(store.channels.get(i.channelId), call));
                }
                return map("action", i.action, "event_date", Store.iso(i.date), "pagination_id", i.id, "users", users,
                        "objects", objects, "total_users", i.actors.size(),
                        "message", i.text == null ? null : map("text", i.text, "ios_view", i.iosView));
            });
        }
        return NO;
    }

    /** Channels by popularity, with the ten most common of their tags (other than the asked ones, without "#") when asked. */
    private Page ranked(Call call, List<Channel> list, Set<String> asked) {
        list.sort(POPULAR);
        Page page = call.page(list, ch -> ch.id, ch -> store.channel(ch, call));
        if (call.flag("include_related_tags", false)) {
            Map<String, Integer> counts = new HashMap<>();
            for (Channel ch : list) {
                for (String tag : Store.tags(ch)) {
                    if (!asked.contains(tag)) {
                        counts.merge(tag.substring(1), 1, Integer::sum);
                    }
                }
            }
            List<String> tags = new ArrayList<>(counts.keySet());
            tags.sort(Comparator.comparingInt((String t) -> -counts.get(t)).thenComparing(t -> t));
            page.meta.put("related_tags", new ArrayList<>(tags.subList(0, Math.min(10, tags.size()))));
        }
        return page;
    }
}
