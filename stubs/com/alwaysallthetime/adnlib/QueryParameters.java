// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib;

import java.util.HashMap;

/**
 * The query parameters of a request.
 */
public class QueryParameters extends HashMap<String, String> {

    public QueryParameters(IQueryParameter... options) {
        for (IQueryParameter option : options) {
            put(option);
        }
    }

    public void put(IQueryParameter option) {
        put(option.getName(), option.getValue());
    }
}
