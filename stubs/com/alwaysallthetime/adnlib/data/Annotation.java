// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.data;

import java.util.HashMap;

/**
 * Typed extra data on a channel or message; numbers in the value are Doubles.
 */
public class Annotation implements IAppDotNetObject {
    private String type;
    private HashMap<String, Object> value;

    public Annotation(String type, HashMap<String, Object> value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {return type;}
    public HashMap<String, Object> getValue() {return value;}

    public Object getValueForKey(String key) {
        return value != null ? value.get(key) : null;
    }
}
