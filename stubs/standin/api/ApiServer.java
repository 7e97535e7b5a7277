// Part of the stand-in for the service's API server (the real one can't be had): the HTTP server,
// routing, envelopes, authentication and JSON helpers.
package standin.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * In-memory HTTP JSON server on 127.0.0.1 for the /api, /oauth and /content paths. All handlers
 * share one Store and run one at a time under its lock.
 */
public class ApiServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create();
    static final Type MAP = new TypeToken<Map<String, Object>>() {}.getType();
    /** What an area answers for a request that is not its own. */
    static final Object NO = new Object();

    private final int port;
    private final Store store = new Store();
    private final AuthApi auth = new AuthApi(store);
    private final FilesApi files = new FilesApi(store);
    private final List<Area> areas = Arrays.asList(auth, new UsersApi(store), new DirectoryApi(store),
            new ChannelsApi(store), new BackerApi(store), files);
    private HttpServer server;
    private ExecutorService executor;

    /** Port 0 picks any free port; getBaseUrl() then tells which. */
    public ApiServer(int port) {
        this.port = port;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", exchange -> serve(exchange, false));
        server.createContext("/oauth/", exchange -> serve(exchange, true));
        server.createContext("/content/", files::content);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-standin");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        synchronized (store) {
            store.baseUrl = getBaseUrl();
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The state tests and the start command seed and read. */
    public Store getStore() {
        return store;
    }

    private void serve(HttpExchange exchange, boolean oauth) throws IOException {
        int status = 200;
        Object body;
        try {
            Call call = new Call(exchange, store, oauth ? "/oauth/" : "/api/");
            synchronized (store) {
                body = oauth ? auth.grant(call) : envelope(route(call));
            }
        } catch (RuntimeException e) {
            ApiError err = e instanceof ApiError ? (ApiError) e : new ApiError(500, "server-error", String.valueOf(e));
            status = err.status;
            body = oauth ? map("error", err.getMessage(), "error_slug", err.slug)
                    : map("meta", map("code", err.status, "error_message", err.getMessage(), "error_slug", err.slug));
        }
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private Object route(Call call) {
        for (Area area : areas) {
            Object data = area.handle(call);
            if (data != NO) {
                return data;
            }
        }
        throw new ApiError(404, "not-found", "Unknown endpoint");
    }

    private static Object envelope(Object data) {
        Map<String, Object> meta = map("code", 200);
        if (data instanceof Page) {
            meta.putAll(((Page) data).meta);
            data = ((Page) data).data;
        } else if (data instanceof List) {
            meta.put("more", false);
        }
        return map("meta", meta, "data", data);
    }

    static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** An ordered JSON object from key, value pairs; null values are left out of the output. */
    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static String str(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null ? null : value.toString();
    }

    static List<?> list(Object value) {
        return value instanceof List ? (List<?>) value : new ArrayList<>();
    }

    /** An error answer: HTTP status, slug and text. */
    static class ApiError extends RuntimeException {
        final int status;
        final String slug;

        ApiError(int status, String slug, String message) {
            super(message);
            this.status = status;
            this.slug = slug;
        }
    }

    /** A list answer with its paging meta. */
    static class Page {
        final List<Object> data = new ArrayList<>();
        final Map<String, Object> meta = new LinkedHashMap<>();
    }

    /** One uploaded part of a multipart body. */
    static class Part {
        String name, filename, type;
        byte[] bytes;
    }

    /** The endpoints of one area; handle() answers the data of the envelope, or NO. */
    abstract static class Area {
        final Store store;

        Area(Store store) {
            this.store = store;
        }

        abstract Object handle(Call call);
    }

    /** One request: method, path segments, query, body, and the caller's session when asked for. */
    static class Call {
        final String method;
        final String[] segs;
        final Map<String, String> query;
        private final byte[] body;
        private final String contentType, auth;
        private final Store store;
        private List<String> args;
        private Map<String, Part> parts;

        Call(HttpExchange exchange, Store store, String prefix) throws IOException {
            this.store = store;
            method = exchange.getRequestMethod();
            segs = exchange.getRequestURI().getPath().substring(prefix.length()).split("/");
            query = decode(exchange.getRequestURI().getRawQuery());
            contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            auth = exchange.getRequestHeaders().getFirst("Authorization");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            try (InputStream in = exchange.getRequestBody()) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            body = out.toByteArray();
        }

        /** True when the method is one of the space-separated methods and the path fits; "*" segments become args. */
        boolean is(String methods, String pattern) {
            String[] p = pattern.split("/");
            if (!Arrays.asList(methods.split(" ")).contains(method) || p.length != segs.length) {
                return false;
            }
            List<String> found = new ArrayList<>();
            for (int i = 0; i < p.length; i++) {
                if (p[i].equals("*")) {
                    found.add(segs[i]);
                } else if (!p[i].equals(segs[i])) {
                    return false;
                }
            }
            args = found;
            return true;
        }

        String arg(int i) {
            return args.get(i);
        }

        String param(String key) {
            return query.get(key);
        }

        boolean flag(String key, boolean absent) {
            String v = query.get(key);
            return v == null ? absent : v.equals("1") || v.equalsIgnoreCase("true");
        }

        /** The session of the Bearer token; 401 without one. */
        Store.Session session() {
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).split(";")[0].trim() : null;
            Store.Session session = token == null ? null : store.sessions.get(token);
            if (session == null) {
                throw new ApiError(401, "not-authorized", "Call requires a valid access token");
            }
            return session;
        }

        Store.User me() {
            return store.users.get(session().userId);
        }

        Map<String, String> form() {
            return decode(new String(body, StandardCharsets.UTF_8));
        }

        Map<String, Object> json() {
            try {
                Map<String, Object> map = GSON.fromJson(new String(body, StandardCharsets.UTF_8), MAP);
                return map == null ? new LinkedHashMap<String, Object>() : map;
            } catch (JsonParseException e) {
                throw new ApiError(400, "invalid-json", "Body is not a JSON object");
            }
        }

        /** A part of the multipart body, or null; a required one missing is a 400. */
        Part part(String name, boolean required) {
            if (parts == null) {
                parts = multipart();
            }
            Part p = parts.get(name);
            if (p == null && required) {
                throw new ApiError(400, "invalid-upload", "Missing part " + name);
            }
            return p;
        }

        /** Newest-first items after since_id / before_id, at most count of them, with paging meta. */
        <T> Page page(List<T> items, Function<T, String> id, Function<T, Object> view) {
            int count = Math.max(1, Math.min(200, Store.num(param("count"), 20)));
            int since = Store.num(param("since_id"), Integer.MIN_VALUE), before = Store.num(param("before_id"), Integer.MAX_VALUE);
            int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
            Page page = new Page();
            boolean more = false;
            for (T item : items) {
                int key = Store.num(id.apply(item), 0);
                if (key <= since || key >= before) {
                    continue;
                }
                if (page.data.size() == count) {
                    more = true;
                    break;
                }
                page.data.add(view.apply(item));
                min = Math.min(min, key);
                max = Math.max(max, key);
            }
            if (!page.data.isEmpty()) {
                page.meta.put("min_id", String.valueOf(min));
                page.meta.put("max_id", String.valueOf(max));
            }
            page.meta.put("more", more);
            return page;
        }

        private Map<String, Part> multipart() {
            Map<String, Part> found = new HashMap<>();
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
            if (!boundary.find()) {
                return found;
            }
            // ISO-8859-1 maps bytes to chars one to one, so the file bytes survive the split.
            for (String chunk : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary.group(1)))) {
                int split = chunk.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = chunk.substring(0, split), data = chunk.substring(split + 4);
                Matcher type = Pattern.compile("(?im)^content-type:\\s*(\\S+)").matcher(head);
                Part p = new Part();
                p.name = attribute(head, "name");
                p.filename = attribute(head, "filename");
                p.type = type.find() ? type.group(1) : null;
                p.bytes = (data.endsWith("\r\n") ? data.substring(0, data.length() - 2) : data).getBytes(StandardCharsets.ISO_8859_1);
                found.put(p.name, p);
            }
            return found;
        }

        private static String attribute(String head, String key) {
            Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
        }

        private static Map<String, String> decode(String raw) {
            Map<String, String> map = new HashMap<>();
            if (raw != null && !raw.isEmpty()) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    map.put(unescape(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : unescape(pair.substring(eq + 1)));
                }
            }
            return map;
        }

        private static String unescape(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
