/*
 * Keeps one lazily built Volley request queue and ImageLoader for the process, reached through
 * getInstance(context).getImageLoader(); decoded bitmaps sit in a 20-entry in-memory cache keyed
 * by the string ImageLoader passes in.
 */
package christmas.drum2019.electricalmusic.electrodrum.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * One Volley request queue and image loader for the whole app, built on the application context.
 */
public class VolleySingleton {

    private static VolleySingleton instance;
    private final ImageLoader imageLoader;

    private VolleySingleton(Context context) {
        // The application context is taken so the queue does not keep alive whichever activity
        // called first.
        RequestQueue requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        // A small in-memory cache of the last 20 bitmaps.
        final LruCache<String, Bitmap> cache = new LruCache<>(20);
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; later calls ignore
     * their context.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
