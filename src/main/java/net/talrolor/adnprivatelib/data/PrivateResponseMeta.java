/*
 * Adds a list of related tags to the library's ResponseMeta; the getter returns the stored list
 * itself.
 */
package net.talrolor.adnprivatelib.data;

import com.alwaysallthetime.adnlib.data.ResponseMeta;

import java.util.ArrayList;

public class PrivateResponseMeta extends ResponseMeta {
    public ArrayList<String> getRelatedTags() { return relatedTags; }
    private ArrayList<String> relatedTags;
}
