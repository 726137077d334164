// Stand-in for the ad network's SDK, which is not rebuilt here: it shows no ad.
package com.facebook.ads;

/** Listener of an ad: loaded, error, clicked, impression, displayed, dismissed. */
public interface InterstitialAdListener {
    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError error);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
