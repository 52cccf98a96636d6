/*
 * When ads are enabled, mutes Mobile Ads audio and sets the app volume to 0, printing any
 * exception. The constructor keeps nothing from its argument.
 */
package com.fenrovio.android.multi.sdk.admob;

import com.google.android.gms.ads.MobileAds;

import ads.sdk.core.AdSdk;

class MuteAppOpenTask implements Runnable {

    MuteAppOpenTask(AdMobPlatform adMobPlatform) {
    }

    @Override
    public void run() {
        try {
            if (AdSdk.isAdEnabled()) {
                MobileAds.setAppMuted(true);
                MobileAds.setAppVolume(0.0F);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
