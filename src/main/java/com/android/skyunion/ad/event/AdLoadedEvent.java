package com.android.skyunion.ad.event;

/** Posted on the app's event bus when an ad of adType has loaded for the ad id extraTag. */
public class AdLoadedEvent {
    private final int adType;
    private final String extraTag;
    /** Set on the event posted when the shown ad was closed. */
    private final boolean closed;

    public AdLoadedEvent(int adType, String extraTag) {
        this(adType, extraTag, false);
    }

    public AdLoadedEvent(int adType, String extraTag, boolean closed) {
        this.adType = adType;
        this.extraTag = extraTag;
        this.closed = closed;
    }

    public boolean isClosed() {
        return closed;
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
