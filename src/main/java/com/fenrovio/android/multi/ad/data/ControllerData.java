/*
 * Placement-level config parsed from the ad config response. strategyMode holds one of the two
 * STRATEGY_MODE constants, and groups carries the waterfall's GroupData together with their
 * AdDataInfo sources. Most fields are read-only. strategyId, country and instanceIds have setters
 * so they can be overwritten after parsing. poolTest and adExtraInfo are transient, so Gson
 * neither reads nor writes them.
 */
package com.fenrovio.android.multi.ad.data;

import java.util.List;

/** The config of one placement: its strategy, cache settings and waterfall groups. */
public class ControllerData {
    /**
     * The values of strategyMode are 0 for waterfall and 1 for mix; a missing field parses as 0,
     * the waterfall mode.
     */
    public static final int STRATEGY_MODE_WATERFALL = 0;
    public static final int STRATEGY_MODE_MIX = 1;

    private String placementId;
    private int adType;
    private int strategyMode;
    private long strategyId;
    private String country;
    private int cacheType;
    private int cacheCount;
    private int countInGroup;
    private int binaryConfig;
    private int cloudSmithEnable;
    private String instanceIds;
    /**
     * This is null, not empty, when the JSON has no groups field.
     */
    private List<GroupData> groups;
    /**
     * Stays 0 after parsing until setPoolTest runs.
     */
    private transient int poolTest;
    private transient AdExtraInfo adExtraInfo;

    public String getPlacementId() {
        return placementId;
    }

    public int getAdType() {
        return adType;
    }

    public int getStrategyMode() {
        return strategyMode;
    }

    public long getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(long strategyId) {
        this.strategyId = strategyId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getCacheType() {
        return cacheType;
    }

    public int getCacheCount() {
        return cacheCount;
    }

    public int getCountInGroup() {
        return countInGroup;
    }

    public int getBinaryConfig() {
        return binaryConfig;
    }

    public int getCloudSmithEnable() {
        return cloudSmithEnable;
    }

    public String getInstanceIds() {
        return instanceIds;
    }

    public void setInstanceIds(String instanceIds) {
        this.instanceIds = instanceIds;
    }

    public List<GroupData> getGroups() {
        return groups;
    }

    public void setPoolTest(int poolTest) {
        this.poolTest = poolTest;
    }

    public int getPoolTest() {
        return poolTest;
    }

    public AdExtraInfo getAdExtraInfo() {
        return adExtraInfo;
    }

    public void setAdExtraInfo(AdExtraInfo adExtraInfo) {
        this.adExtraInfo = adExtraInfo;
    }
}
