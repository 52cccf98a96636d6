package com.fenrovio.android.multi.sdk.admob;

/** The banner load posted to the main thread; the paid listener reaches the adapter through [host]. */
abstract class AdMobBannerLoadCallback implements Runnable {
    final AdMobBannerAd host;

    AdMobBannerLoadCallback(AdMobBannerAd host) {
        this.host = host;
    }
}
