// Stand-in for the ad network's SDK, which is not rebuilt here: it shows no ad.
package com.facebook.ads;

/** Listener of an ad: loaded, error, clicked, impression, displayed, dismissed. */
public interface j {
    void a(a_2 ad);

    void a(a_2 ad, c error);

    void b(a_2 ad);

    void c(a_2 ad);

    void d(a_2 ad);

    void e(a_2 ad);
}
