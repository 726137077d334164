// Stand-in for the ad network's SDK, which is not rebuilt here: it shows no ad.
package com.facebook.ads;

/** An ad. */
public interface Ad {
}
