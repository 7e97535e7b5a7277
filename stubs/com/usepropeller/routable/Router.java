// Stand-in for the com.usepropeller.routable URL router: maps URL patterns to activities.
package com.usepropeller.routable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Maps patterns such as "channels/:id" to activities; each ":name" segment of a matching URL goes
 * into the intent's extras under that name.
 */
public class Router {
    private static final Router sharedRouter = new Router();

    private final Map<String, Class<? extends Activity>> routes = new LinkedHashMap<>();
    private Context context;

    public static Router sharedRouter() {
        return sharedRouter;
    }

    /**
     * The context that open starts activities from.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void map(String format, Class<? extends Activity> klass) {
        routes.put(format, klass);
    }

    /**
     * Starts the activity for url from the set context, in a new task.
     */
    public void open(String url) {
        // With no context set this throws NullPointerException; the real router throws its
        // ContextNotProvided exception.
        Intent intent = intentFor(context, url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The intent of the first mapped pattern that url matches.
     *
     * @throws RouteNotFoundException when none matches
     */
    public Intent intentFor(Context context, String url) {
        String[] parts = url.split("/");
        for (Map.Entry<String, Class<? extends Activity>> route : routes.entrySet()) {
            String[] pattern = route.getKey().split("/");
            if (pattern.length != parts.length) {
                continue;
            }
            Intent intent = new Intent(context, route.getValue());
            int i = 0;
            while (i < parts.length && (pattern[i].startsWith(":") || pattern[i].equals(parts[i]))) {
                if (pattern[i].startsWith(":")) {
                    intent.putExtra(pattern[i].substring(1), parts[i]);
                }
                i++;
            }
            if (i == parts.length) {
                return intent;
            }
        }
        throw new RouteNotFoundException("No route found for url " + url);
    }

    /**
     * Thrown when no mapped pattern matches a URL.
     */
    public static class RouteNotFoundException extends RuntimeException {
        public RouteNotFoundException(String message) {
            super(message);
        }
    }
}
