package com.android.skyunion.ad.event;

/** Posted on the app's event bus when an ad of adType has loaded for the ad id extraTag. */
public class AdLoadedEvent {
    private final int adType;
    private final String extraTag;

    public AdLoadedEvent(int adType, String extraTag) {
        this.adType = adType;
        this.extraTag = extraTag;
    }

    public int getAdType() {
        return adType;
    }

    public String getExtraTag() {
        return extraTag;
    }

    /** An event with no ad id stands for no ad. */
    public boolean isLoaded() {
        return extraTag != null;
    }
}
