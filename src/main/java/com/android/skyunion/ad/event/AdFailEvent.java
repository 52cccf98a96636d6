package com.android.skyunion.ad.event;

/** Posted when an ad of adType failed to load or show. */
public class AdFailEvent {
    private final int adType;
    private final String message;

    public AdFailEvent(int adType, String message) {
        this.adType = adType;
        this.message = message;
    }

    public int getAdType() {
        return adType;
    }

    public String getMessage() {
        return message;
    }

    /** The smart template is the interstitial (ad type 2) a screen may replace by its own native ad. */
    public boolean isSmartTemplate() {
        return adType == 2;
    }

    /** The list screens redraw (to show their own native ad) when the smart template failed. */
    public boolean shouldRefresh() {
        return isSmartTemplate();
    }
}
