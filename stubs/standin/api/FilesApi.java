// Part of the stand-in for the service's API server (the real one can't be had): file uploads and
// the /content paths that serve their bytes.
package standin.api;

import static standin.api.ApiServer.NO;
import static standin.api.ApiServer.map;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import standin.api.ApiServer.Call;
import standin.api.ApiServer.Part;
import standin.api.Store.FileRec;

/**
 * POST files (multipart "content" plus a "type" field) and GET /content/{file_id} without a session.
 */
class FilesApi extends ApiServer.Area {
    FilesApi(Store store) {
        super(store);
    }

    @Override
    Object handle(Call call) {
        if (!call.is("POST", "files")) {
            return NO;
        }
        String userId = call.me().id;
        Part content = call.part("content", true), type = call.part("type", false);
        FileRec f = store.addFile(userId, content.filename, content.type, type == null ? null : new String(type.bytes, StandardCharsets.UTF_8), content.bytes);
        return map("id", f.id, "file_token", f.token, "url", store.url(f.id), "mime_type", f.mime,
                "name", f.name, "size", f.bytes.length);
    }

    /** Serves a file's bytes; query parameters (such as a requested size) are ignored. */
    void content(HttpExchange exchange) throws IOException {
        FileRec f;
        synchronized (store) {
            f = store.files.get(exchange.getRequestURI().getPath().substring("/content/".length()));
        }
        if (f == null) {
            ApiServer.send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            ApiServer.send(exchange, 200, f.mime, f.bytes);
        }
    }
}
