package com.fenrovio.android.multi.ad.data;

/** Where an ad's config came from; it rides along into the reports. */
public class AdExtraInfo {
    private String country;
    private String requestId;
    private long strategyId;
    private long strategyVersion;
    private int loadFromCache;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public long getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(long strategyId) {
        this.strategyId = strategyId;
    }

    public long getStrategyVersion() {
        return strategyVersion;
    }

    public void setStrategyVersion(long strategyVersion) {
        this.strategyVersion = strategyVersion;
    }

    /** 1 when the config was read from the stored copy rather than fetched. */
    public int getLoadFromCache() {
        return loadFromCache;
    }

    public void setLoadFromCache(int loadFromCache) {
        this.loadFromCache = loadFromCache;
    }
}
