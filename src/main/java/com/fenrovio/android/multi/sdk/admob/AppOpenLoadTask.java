/*
 * Starts one app-open load with a default AdRequest, the application context from
 * AppContextHolder, and the placement and orientation captured at construction. The result goes to
 * a new AppOpenLoadCallback for the same host, and AdMobAppOpen posts this task to the main
 * looper.
 */
package com.fenrovio.android.multi.sdk.admob;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import ads.sdk.context.AppContextHolder;

public final class AppOpenLoadTask implements Runnable {

    public final AdMobAppOpen host;
    public final String placementId;
    public final int orientation;

    public AppOpenLoadTask(AdMobAppOpen host, String placementId, int orientation) {
        this.host = host;
        this.placementId = placementId;
        this.orientation = orientation;
    }

    @Override
    public final void run() {
        AdMobAppOpen adsAppOpen = host;
        String placementId = this.placementId;
        int orientation = this.orientation;
        AdRequest adRequest = new AdRequest.Builder().build();
        AppOpenAd.load(AppContextHolder.getProvider().getContext(), placementId, adRequest, orientation, new AppOpenLoadCallback(adsAppOpen, placementId));
    }

}
