// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.data;

import java.util.List;

/**
 * The links the server found in a post's text.
 */
public class Entities {
    private List<Link> links;

    public List<Link> getLinks() {return links;}

    /**
     * A URL at pos, len characters long.
     */
    public static class Link {
        private String url;
        private int pos;
        private int len;

        public String getUrl() {return url;}
        public int getPos() {return pos;}
        public int getLen() {return len;}
    }
}
