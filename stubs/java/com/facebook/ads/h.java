// Stand-in for the ad network's SDK, which is not rebuilt here: it shows no ad.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * An interstitial with nothing to look at: loading reports it loaded, showing reports it displayed
 * and then dismissed. Callbacks arrive on the main thread; none after b().
 */
public class h implements a_2 {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private j listener;

    public h(Context context, String placementId) {
    }

    public void a(j listener) {
        this.listener = listener;
    }

    public void a() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(h.this);
                }
            }
        });
    }

    public void c() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.d(h.this);
                }
                if (listener != null) {
                    listener.e(h.this);
                }
            }
        });
    }

    public void b() {
        listener = null;
    }
}
