// Stand-in for the ad network's SDK, which is not rebuilt here: it shows no ad.
package com.facebook.ads.internal.i;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Takes urls for the ad network, which here only logs them. */
public class g {

    private static g instance;

    public static synchronized g a(Context context) {
        if (instance == null) {
            instance = new g();
        }
        return instance;
    }

    public void b(String url, Map<String, String> extras) {
        Log.d("g", "url: " + url);
    }
}
