/*
 * Holds one ad source's settings as Gson parses them from the ad config, plus per-load state that
 * the mediation sets later. Fields marked transient (the cloud-smith positions, the bid result and
 * both extra-info objects) are skipped by Gson and by Java serialization, so they start at 0 or
 * null after parsing. The price getters chain together: getRealEcpm prefers a bid price over the
 * configured eCPM, and getWeightEcpm scales that result by the optional weight.
 */
package com.fenrovio.android.multi.ad.data;

import com.fenrovio.android.multi.bid.BidResult;

import java.util.Map;

/**
 * One ad source (instance) of a placement's waterfall, as the ad config gives it, plus what the
 * mediation adds while loading: its place in the cloud-smith list, the bid it got, the extras.
 */
public class AdDataInfo {
    private String adId;
    private int adType;
    private int platformId;
    private long instanceId;
    private String placementId;
    private int index;
    private int bannerSize;
    private int bidType;
    /**
     * Configured price; getRealEcpm falls back to it only while bidInfo is null, and no getter
     * exposes the raw value.
     */
    private double ecpm;
    /**
     * Boxed so that a missing weight stays null and getWeightEcpm can treat it as 1.
     */
    private Double cpmValueWeights;
    private double cpmValueForFloor;
    private int precision;
    private long adExpiredTime;
    private int controllerDataAdType;
    private int controllerDataStrategyMode;
    private int cacheType;
    /**
     * These three limits have no setters here, so they get their values when Gson parses the
     * config.
     */
    private RequestFrequencyInterval requestFrequencyInterval;
    private Map<String, Integer> requestRetryInterval;
    private ShowFrequencyInterval showFrequencyInterval;
    /**
     * Both cloud-smith positions are plain ints that stay 0 until setCsGroupIndex and
     * setCsListIndex run.
     */
    private transient int csGroupIndex;
    private transient int csListIndex;
    private transient BidResult bidInfo;
    /**
     * adExtraInfo and adExtraPlatformInfo are attached after parsing; either one may be null if
     * read before that.
     */
    private transient AdExtraInfo adExtraInfo;
    private transient AdExtraPlatformInfo adExtraPlatformInfo;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public long getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(long instanceId) {
        this.instanceId = instanceId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getBannerSize() {
        return bannerSize;
    }

    public void setBannerSize(int bannerSize) {
        this.bannerSize = bannerSize;
    }

    /** 0 for a waterfall (fixed price) source, otherwise a bidding one. */
    public int getBidType() {
        return bidType;
    }

    public void setBidType(int bidType) {
        this.bidType = bidType;
    }

    /**
     * Sets only the configured eCPM; once bidInfo is set, this value no longer affects
     * getRealEcpm.
     */
    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    /** The bid price once a bid came in, else the configured eCPM. */
    public double getRealEcpm() {
        // Example: a configured ecpm of 1.2 with a bid price of 2.5 gives 2.5; with no bid it
        // gives 1.2.
        return bidInfo != null ? bidInfo.getPrice() : ecpm;
    }

    /** The real eCPM times the platform's weight (1 when none is set); the waterfall sorts by it. */
    public double getWeightEcpm() {
        // Example: a real eCPM of 2.0 and a weight of 0.8 give 1.6; a null weight leaves 2.0
        // unchanged.
        return getRealEcpm() * (cpmValueWeights == null ? 1d : cpmValueWeights);
    }

    public void setCpmValueWeights(Double cpmValueWeights) {
        this.cpmValueWeights = cpmValueWeights;
    }

    public double getCpmValueForFloor() {
        return cpmValueForFloor;
    }

    public void setCpmValueForFloor(double cpmValueForFloor) {
        this.cpmValueForFloor = cpmValueForFloor;
    }

    public int getPrecision() {
        return precision;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    /** Seconds a loaded ad of this source stays usable in the cache. */
    public long getAdExpiredTime() {
        return adExpiredTime;
    }

    public void setAdExpiredTime(long adExpiredTime) {
        this.adExpiredTime = adExpiredTime;
    }

    public int getControllerDataAdType() {
        return controllerDataAdType;
    }

    public void setControllerDataAdType(int controllerDataAdType) {
        this.controllerDataAdType = controllerDataAdType;
    }

    public int getControllerDataStrategyMode() {
        return controllerDataStrategyMode;
    }

    public void setControllerDataStrategyMode(int controllerDataStrategyMode) {
        this.controllerDataStrategyMode = controllerDataStrategyMode;
    }

    /** The controller's cache type, copied onto each of its ads. */
    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    public RequestFrequencyInterval getRequestFrequencyInterval() {
        return requestFrequencyInterval;
    }

    public Map<String, Integer> getRequestRetryInterval() {
        return requestRetryInterval;
    }

    public ShowFrequencyInterval getShowFrequencyInterval() {
        return showFrequencyInterval;
    }

    public int getCsGroupIndex() {
        return csGroupIndex;
    }

    public void setCsGroupIndex(int csGroupIndex) {
        this.csGroupIndex = csGroupIndex;
    }

    public int getCsListIndex() {
        return csListIndex;
    }

    public void setCsListIndex(int csListIndex) {
        this.csListIndex = csListIndex;
    }

    public BidResult getBidInfo() {
        return bidInfo;
    }

    /**
     * Setting a bid switches getRealEcpm and getWeightEcpm to the bid price; passing null restores
     * the configured eCPM.
     */
    public void setBidInfo(BidResult bidInfo) {
        this.bidInfo = bidInfo;
    }

    public AdExtraInfo getAdExtraInfo() {
        return adExtraInfo;
    }

    public void setAdExtraInfo(AdExtraInfo adExtraInfo) {
        this.adExtraInfo = adExtraInfo;
    }

    public AdExtraPlatformInfo getAdExtraPlatformInfo() {
        return adExtraPlatformInfo;
    }

    public void setAdExtraPlatformInfo(AdExtraPlatformInfo adExtraPlatformInfo) {
        this.adExtraPlatformInfo = adExtraPlatformInfo;
    }

    /**
     * Short form for logs; its ecpm is getRealEcpm(), so the printed value changes once a bid is
     * set.
     */
    public String toEasyString() {
        return "placementId=" + placementId + ", platformId=" + platformId + ", adType=" + adType
                + ", instanceId=" + instanceId + ", adId=" + adId + ", ecpm=" + getRealEcpm();
    }

    @Override
    public String toString() {
        // Wraps toEasyString and adds index and bidType.
        return "AdDataInfo{" + toEasyString() + ", index=" + index + ", bidType=" + bidType + "}";
    }
}
