package com.fenrovio.android.multi.ad.data;

/** For a source served through another platform: which one, and its place there. */
public class AdExtraPlatformInfo {
    private int platformId;
    private int platformIndex;

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public int getPlatformIndex() {
        return platformIndex;
    }

    public void setPlatformIndex(int platformIndex) {
        this.platformIndex = platformIndex;
    }
}
