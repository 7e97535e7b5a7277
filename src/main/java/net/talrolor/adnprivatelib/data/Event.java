/*
 * Pairs an event name with a map of properties, taken either as a Map directly or copied key by
 * key out of a JSONObject.
 */
package net.talrolor.adnprivatelib.data;

import android.util.Log;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class Event implements IAppDotNetObject {
    public Event(String event, Map<String, Object> properties) {
        this.event = event;
        // Keeps the caller's map reference rather than copying it.
        this.properties = properties;
    }

    public Event(String event, JSONObject properties) {
        this.event = event;
        // A null JSONObject leaves properties null. If reading any key throws, the error is logged
        // and the map keeps only the entries copied before the failure.
        if(properties != null) {
            try {
                Iterator keys = properties.keys();
                this.properties = new HashMap<String, Object>();
                while(keys.hasNext()) {
                    String key = (String)keys.next();
                    this.properties.put(key, properties.get(key));
                }
            } catch(Exception e) {
                Log.e("ADNPassport_Event", e.getMessage(), e);
            }
        }
    }

    private String event;
    private Map<String, Object> properties;
}
