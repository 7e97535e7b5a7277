// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.resourceStream;

import com.alwaysallthetime.adnlib.AppDotNetClient;
import com.alwaysallthetime.adnlib.response.AppDotNetResponseHandler;
import com.alwaysallthetime.adnlib.data.IAppDotNetObject;
import com.alwaysallthetime.adnlib.data.ResponseMeta;
import com.alwaysallthetime.adnlib.QueryParameters;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of objects, newest first, loaded page by page through a client. Gson persists the paging
 * state; the client and the objects are left out (the objects are stored on their own).
 */
public abstract class ResourceStream<T extends IAppDotNetObject> {
    protected transient AppDotNetClient client;
    private transient List<T> objects;
    private String minId;
    private String maxId;
    private boolean more;

    public void setClient(AppDotNetClient client) {
        this.client = client;
    }

    /**
     * Null until something has been loaded or set.
     */
    public List<T> getObjects() {
        return objects;
    }

    public void setObjects(List<T> objects) {
        this.objects = objects;
    }

    /**
     * Replaces the objects with the first page.
     */
    public void reload(AppDotNetResponseHandler<?> handler) {
        fetch(new QueryParameters(), new Page(handler, null, false));
    }

    /**
     * Puts the objects newer than the newest one held in front; with nothing held, a reload.
     */
    public void loadToHead(AppDotNetResponseHandler<?> handler) {
        if (objects == null || maxId == null) {
            reload(handler);
            return;
        }
        QueryParameters params = new QueryParameters();
        params.put("since_id", maxId);
        fetch(params, new Page(handler, objects, false));
    }

    /**
     * Loads every page, newest to oldest, then replaces the objects with all of them.
     */
    public void reloadToTail(AppDotNetResponseHandler<?> handler) {
        fetch(new QueryParameters(), new Page(handler, null, true));
    }

    /**
     * Requests one page with the given paging params and reports the answer to the page.
     */
    protected abstract void fetch(QueryParameters params, Page page);

    /**
     * The id by which a newer copy loaded to the head replaces one held; null keeps both.
     */
    protected String idOf(T object) {
        return null;
    }

    /**
     * One load in progress. The handler gets onSuccess with the last page once the objects are
     * updated, or onError.
     */
    protected final class Page {
        private final AppDotNetResponseHandler<?> handler;
        private final List<T> kept;
        private final boolean toTail;
        private final List<T> loaded = new ArrayList<T>();
        private String newestId;

        Page(AppDotNetResponseHandler<?> handler, List<T> kept, boolean toTail) {
            this.handler = handler;
            this.kept = kept;
            this.toTail = toTail;
        }

        /**
         * Takes a page (a list of T) and its meta. A load to the head that has more than one page
         * of new objects drops the old ones, as the gap behind the new page is not loaded; else
         * the new objects go in front of the held ones they don't replace.
         */
        @SuppressWarnings("unchecked")
        public void done(IAppDotNetObject page, ResponseMeta meta) {
            if (loaded.isEmpty()) {
                newestId = meta.getMaxId();
            }
            loaded.addAll((List<T>) page);
            if (toTail && meta.isMore()) {
                QueryParameters params = new QueryParameters();
                params.put("before_id", meta.getMinId());
                fetch(params, this);
                return;
            }
            if (kept == null || meta.isMore()) {
                minId = meta.getMinId();
                maxId = newestId;
                more = meta.isMore();
            } else {
                List<String> ids = new ArrayList<String>();
                for (T object : loaded) {
                    ids.add(idOf(object));
                }
                for (T object : kept) {
                    if (idOf(object) == null || !ids.contains(idOf(object))) {
                        loaded.add(object);
                    }
                }
                if (newestId != null) {
                    maxId = newestId;
                }
            }
            objects = loaded;
            handler.onSuccess(page);
        }

        public void failed(Exception error) {
            handler.onError(error);
        }
    }
}
