/*
 * Keeps one shared Volley request queue and image loader for the process. The first getInstance
 * call builds the queue, which is backed by a disk cache in the context's cache directory, and
 * wraps it in an ImageLoader with a small in-memory bitmap cache in front. Later callers get that
 * same queue and loader.
 */
package com.dorvivio.android.font.pal.light.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;

/**
 * Image Manager Class that makes use of Volley Library to manage
 * the image loading
 */
public class ImageRequestManager {

    /**
     * Created by the first getInstance call; context arguments passed on later calls are ignored.
     */
    private static ImageRequestManager instance;

    private RequestQueue requestQueue;
    /**
     * Must be set before getRequestQueue runs, because the disk cache reads its cache directory
     * from it.
     */
    private static Context appContext;
    private final ImageLoader imageLoader;

    private ImageRequestManager(Context context) {
        appContext = context;
        // requestQueue is still null at this point, so this call builds and starts the queue.
        requestQueue = getRequestQueue();

        imageLoader = new ImageLoader(requestQueue,
                                         new ImageLoader.ImageCache() {
                                             // LruCache counts entries by default, so this holds
                                             // at most 20 bitmaps keyed by URL and evicts the
                                             // least recently used one.
                                             private final LruCache<String, Bitmap>
                                                     cache = new LruCache<String, Bitmap>(20);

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

    public static synchronized ImageRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new ImageRequestManager(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // The disk cache is capped at 10 * 1024 * 1024 = 10,485,760 bytes of cached responses.
            DiskBasedCache cache = new DiskBasedCache(appContext.getCacheDir(), 10 * 1024 * 1024); //10MB
            BasicNetwork network = new BasicNetwork(new HurlStack());

            requestQueue = new RequestQueue(cache, network);
            // The queue is started once here, so requests added later are dispatched without
            // further setup.
            requestQueue.start();
        }

        return requestQueue;
    }


    public ImageLoader getImageLoader() {
        return imageLoader;
    }

}
