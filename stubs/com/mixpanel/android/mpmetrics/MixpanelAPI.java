// Stand-in for the com.mixpanel.android analytics library (4.x API): MixpanelAPI. It sends
// nothing anywhere; it records the calls so tests can read them.
package com.mixpanel.android.mpmetrics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Analytics client that records tracked events, the identified user and the people profile.
 */
public class MixpanelAPI {
    private final List<JSONObject> events = new ArrayList<JSONObject>();
    private final People people = new People();
    private volatile String distinctId;

    /**
     * A new client for the token on each call; the app keeps the one it gets.
     */
    public static MixpanelAPI getInstance(Context context, String token) {
        // A new client on each call here; the real library hands back one client per token.
        return new MixpanelAPI();
    }

    /**
     * Records the event as {"event": name, "properties": properties}.
     */
    public synchronized void track(String eventName, JSONObject properties) {
        try {
            events.add(new JSONObject().put("event", eventName).put("properties", properties));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void identify(String distinctId) {
        this.distinctId = distinctId;
    }

    /**
     * Nothing to send: the recorded calls stay.
     */
    public void flush() {
    }

    public People getPeople() {
        return people;
    }

    public String getDistinctId() {
        return distinctId;
    }

    /**
     * The tracked events, oldest first.
     */
    public synchronized List<JSONObject> getTrackedEvents() {
        return new ArrayList<JSONObject>(events);
    }

    /**
     * The people profile of the user.
     */
    public static class People {
        private final Map<String, Object> properties = new HashMap<String, Object>();
        private volatile String pushRegistrationId;

        public synchronized void set(String property, Object value) {
            properties.put(property, value);
        }

        public void setPushRegistrationId(String registrationId) {
            pushRegistrationId = registrationId;
        }

        public synchronized Map<String, Object> getProperties() {
            return new HashMap<String, Object>(properties);
        }

        public String getPushRegistrationId() {
            return pushRegistrationId;
        }
    }
}
