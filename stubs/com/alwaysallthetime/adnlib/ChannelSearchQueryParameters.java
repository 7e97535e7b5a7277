// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib;

/**
 * The query parameters of a search.
 */
public class ChannelSearchQueryParameters extends QueryParameters {

    public void setOrder(String order) {
        put("order", order);
    }
}
