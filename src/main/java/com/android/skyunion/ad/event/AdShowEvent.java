package com.android.skyunion.ad.event;

/** Posted when an ad of adType was shown. */
public class AdShowEvent {
    private final int adType;

    public AdShowEvent(int adType) {
        this.adType = adType;
    }

    public int getAdType() {
        return adType;
    }

    /** The smart template is the interstitial (ad type 2). */
    public boolean isSmartTemplate() {
        return adType == 2;
    }
}
