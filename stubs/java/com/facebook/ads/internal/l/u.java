// Stand-in for the ad network's SDK, which is not rebuilt here: it shows no ad.
package com.facebook.ads.internal.l;

/** The install state that an ad asks for. */
public enum u {
    NONE, INSTALLED, NOT_INSTALLED
}
