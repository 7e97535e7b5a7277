// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib;

import java.util.HashMap;

/**
 * The query parameters of a request.
 */
public class h extends HashMap<String, String> {

    public h(g... options) {
        for (g option : options) {
            a(option);
        }
    }

    public void a(g option) {
        put(option.a(), option.b());
    }
}
