// Stand-in for the Smaato SDK's com.smaato.sdk.interstitial.EventListener (no registry serves the
// Smaato SDK): the callbacks the app's notifiers fire.
package com.smaato.sdk.interstitial;

public interface EventListener {
    void onAdOpened(InterstitialAd ad);

    void onAdClosed(InterstitialAd ad);

    void onAdClicked(InterstitialAd ad);

    void onAdImpression(InterstitialAd ad);

    void onAdError(InterstitialAd ad, InterstitialError error);

    void onAdTTLExpired(InterstitialAd ad);
}
