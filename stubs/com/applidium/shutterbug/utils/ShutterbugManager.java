// Stand-in for the app's fork of the com.applidium.shutterbug image loader: ShutterbugManager.
// Its image holder is the app's own com.google.android.gms.maps.PassportUtils.
package com.applidium.shutterbug.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import com.google.android.gms.maps.PassportUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches images over HTTP on background threads, keeps them in memory and reports to the
 * listener on the main thread.
 */
public class ShutterbugManager {
    private static final ShutterbugManager sharedManager = new ShutterbugManager();

    private final LruCache<String, PassportUtils> cache = new LruCache<String, PassportUtils>(64);
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    /**
     * The context is ignored and images are kept only in memory in this stub, unlike Shutterbug,
     * which also caches them on disk.
     */
    public static ShutterbugManager getSharedImageManager(Context context) {
        return sharedManager;
    }

    public void download(final String url, final ShutterbugManagerListener listener) {
        executor.execute(() -> {
            PassportUtils image = cache.get(url);
            if (image == null) {
                try {
                    image = fetch(url);
                    cache.put(url, image);
                } catch (IOException e) {
                    Log.d("ShutterbugManager", "could not fetch " + url, e);
                }
            }
            final PassportUtils result = image;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (result != null) {
                    listener.onImageSuccess(result, url);
                } else {
                    listener.onImageFailure(url);
                }
            });
        });
    }

    /**
     * A GIF, or data that decodes to no bitmap, is kept as raw bytes.
     */
    private static PassportUtils fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            byte[] data = out.toByteArray();
            Bitmap bitmap = "image/gif".equals(connection.getContentType()) ? null
                    : BitmapFactory.decodeByteArray(data, 0, data.length);
            return bitmap != null ? new PassportUtils(bitmap, url) : new PassportUtils(data);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Receives the outcome of a download.
     */
    public interface ShutterbugManagerListener {
        void onImageSuccess(PassportUtils image, String url);

        void onImageFailure(String url);
    }
}
