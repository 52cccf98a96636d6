/*
 * Turns one parsed strategy response into lookup tables: controller data by placement ID, ADN data
 * by ADN id, and the report event IDs. The constructor stamps every ControllerData and AdDataInfo
 * with the strategy's ID, country, test flag and one shared AdExtraInfo. It also joins each
 * controller's instance IDs and sets each ad's CPM weight from its ADN. It writes each placement's
 * cache settings into the AdCacheManager singleton, so building one changes global state even
 * before the manager installs it. The query methods only read the tables.
 */
package com.fenrovio.android.multi.admanager.cache2;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.data.AdExtraInfo;
import com.fenrovio.android.multi.ad.data.AdRequestData;
import com.fenrovio.android.multi.ad.data.AdnData;
import com.fenrovio.android.multi.ad.data.ControllerData;
import com.fenrovio.android.multi.ad.data.GlobalConfig;
import com.fenrovio.android.multi.ad.data.GroupData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告策略数据封装
 */
public class AdDataCache {

    /**
     * Keyed by placement ID; a later entry with the same ID replaces the earlier one.
     */
    private final Map<String, ControllerData> controllerDataMap = new HashMap<>();
    /**
     * Keyed by ADN id; each ad's platform ID is looked up here to find its CPM weights.
     */
    private final SparseArray<AdnData> adnDataMap = new SparseArray<>();
    private final List<Integer> reportEventIds = new ArrayList<>();

    /**
     * These defaults remain when the constructor receives null.
     */
    private String country = "";
    private long strategyId = -1;
    private int poolTest = 0;
    private long strategyVersion = -1;
    private String requestId = "";
    private GlobalConfig globalConfig;
    private List<Double> uarx;
    //是否是从assets中读取的策略配置
    private int loadFromCache;
    /**
     * Ad IDs of every AdDataInfo whose platform ID is 8, gathered across all placements and
     * groups.
     */
    private final List<String> adIds = new ArrayList<>();

    /**
     * Accepts null, in which case every field keeps its default. It fills the strategy metadata
     * first, then the ADN table, then the controllers, because the controller loop needs the ADN
     * table for the CPM weights.
     */
    public AdDataCache(@Nullable AdRequestData adRequestData, boolean loadFromCache) {
        if (adRequestData != null) {
            //是否是从assets中读取的策略配置
            this.loadFromCache = loadFromCache ? 1 : 0;
            globalConfig = adRequestData.getGlobalConfig();
            //是否测试流量
            poolTest = adRequestData.isTest() ? 1 : 0;
            strategyId = adRequestData.getStrategyId();
            country = adRequestData.getCountry();
            strategyVersion = adRequestData.getStrategyVersion();
            requestId = adRequestData.getRequestId();
            // A null or empty list leaves reportEventIds empty.
            if (adRequestData.getReportEventIds() != null && !adRequestData.getReportEventIds().isEmpty()) {
                reportEventIds.addAll(adRequestData.getReportEventIds());
            }
            // A single AdExtraInfo is shared by every controller and ad of this strategy, so
            // changing it later affects all of them.
            AdExtraInfo adExtraInfo = new AdExtraInfo();
            adExtraInfo.setCountry(country);
            adExtraInfo.setRequestId(requestId);
            adExtraInfo.setStrategyVersion(strategyVersion);
            adExtraInfo.setStrategyId(strategyId);
            adExtraInfo.setLoadFromCache(this.loadFromCache);

            // A repeated ADN id keeps the last entry.
            List<AdnData> adns = adRequestData.getAdns();
            if (adns != null) {
                for (AdnData adnData : adns) {
                    adnDataMap.put(adnData.getAdnId(), adnData);
                }
            }

            List<ControllerData> dataList = adRequestData.getData();
            if (dataList != null) {
                for (ControllerData controllerData : dataList) {
                    String placementId = controllerData.getPlacementId();
                    // Every entry is processed even if its placement ID repeats; only the map
                    // keeps just the last one.
                    controllerDataMap.put(placementId, controllerData);
                    controllerData.setStrategyId(strategyId);
                    controllerData.setCountry(country);
                    controllerData.setPoolTest(poolTest);
                    controllerData.setAdExtraInfo(adExtraInfo);
                    int adType = controllerData.getAdType();

                    int cacheType = controllerData.getCacheType();
                    // cacheType 1 fills the cache slot for the ad type, 2 the plain placement
                    // slot, and 3 only the type 5 non-cache slot. Other cache types and ad types
                    // change nothing in the manager. Ad types 1 and 8 go into the keyed slots 1001
                    // and 1002, and type 6's binary config goes to setType6Priority. When several
                    // entries have the same kind, the last one processed wins.
                    switch (cacheType) {
                        case 1:
                            if (adType == 2) {
                                AdCacheManager.getInstance().setType2CachePlacementId(placementId);
                                AdCacheManager.getInstance().setType2CacheCount(controllerData.getCacheCount());
                                AdCacheManager.getInstance().setType2BinaryConfig(controllerData.getBinaryConfig());
                            } else if (adType == 3) {
                                AdCacheManager.getInstance().setType3CachePlacementId(placementId);
                                AdCacheManager.getInstance().setType3CacheCount(controllerData.getCacheCount());
                                AdCacheManager.getInstance().setType3BinaryConfig(controllerData.getBinaryConfig());
                            } else if (adType == 1) {
                                AdCacheManager.getInstance().setCachePlacementId(1001, placementId);
                                AdCacheManager.getInstance().setCacheCount(1001, controllerData.getCacheCount());
                                AdCacheManager.getInstance().setCacheBinaryConfig(1001, controllerData.getBinaryConfig());
                            } else if (adType == 7) {
                                AdCacheManager.getInstance().setType7CachePlacementId(placementId);
                                AdCacheManager.getInstance().setType7CacheCount(controllerData.getCacheCount());
                                AdCacheManager.getInstance().setType7BinaryConfig(controllerData.getBinaryConfig());
                            } else if (adType == 4) {
                                AdCacheManager.getInstance().setType4CachePlacementId(placementId);
                                AdCacheManager.getInstance().setType4CacheCount(controllerData.getCacheCount());
                                AdCacheManager.getInstance().setType4BinaryConfig(controllerData.getBinaryConfig());
                            } else if (adType == 6) {
                                AdCacheManager.getInstance().setType6CachePlacementId(placementId);
                                AdCacheManager.getInstance().setType6CacheCount(controllerData.getCacheCount());
                                AdCacheManager.getInstance().setType6Priority(controllerData.getBinaryConfig());
                            } else if (adType == 5) {
                                AdCacheManager.getInstance().setType5CachePlacementId(placementId);
                                AdCacheManager.getInstance().setType5CacheCount(controllerData.getCacheCount());
                                AdCacheManager.getInstance().setType5BinaryConfig(controllerData.getBinaryConfig());
                            } else if (adType == 8) {
                                AdCacheManager.getInstance().setCachePlacementId(1002, placementId);
                                AdCacheManager.getInstance().setCacheCount(1002, controllerData.getCacheCount());
                                AdCacheManager.getInstance().setCacheBinaryConfig(1002, controllerData.getBinaryConfig());
                            }
                            break;
                        case 3:
                            if (adType == 5) {
                                AdCacheManager.getInstance().setType5NonCachePlacementId(placementId);
                            }
                            break;
                        case 2:
                            if (adType == 2) {
                                AdCacheManager.getInstance().setType2PlacementId(placementId);
                            } else if (adType == 3) {
                                AdCacheManager.getInstance().setType3PlacementId(placementId);
                            } else if (adType == 1) {
                                AdCacheManager.getInstance().setBannerPlacementId(1001, placementId);
                            } else if (adType == 7) {
                                AdCacheManager.getInstance().setType7PlacementId(placementId);
                            } else if (adType == 4) {
                                AdCacheManager.getInstance().setType4PlacementId(placementId);
                            } else if (adType == 6) {
                                AdCacheManager.getInstance().setType6PlacementId(placementId);
                            } else if (adType == 5) {
                                AdCacheManager.getInstance().setType5PlacementId(placementId);
                            } else if (adType == 8) {
                                AdCacheManager.getInstance().setBannerPlacementId(1002, placementId);
                            }
                            break;
                    }

                    List<GroupData> groupDataList = controllerData.getGroups();
                    if (groupDataList != null && !groupDataList.isEmpty()) {
                        // For instance IDs 11 and 12 the builder holds ",11,12", and the substring
                        // below strips the leading comma to give "11,12".
                        StringBuilder instances = new StringBuilder();
                        for (GroupData groupData : groupDataList) {
                            List<AdDataInfo> adList = groupData.getAdList();
                            if (adList != null && !adList.isEmpty()) {
                                // index restarts at 0 in each group, so it is the ad's position
                                // within its own group.
                                int index = 0;
                                for (AdDataInfo info : adList) {
                                    instances.append(",").append(info.getInstanceId());

                                    if (info.getPlatformId() == 8) {
                                        adIds.add(info.getAdId());
                                    }

                                    // Each ad takes its placement, ad type, strategy mode and
                                    // cache type from its controller.
                                    info.setPlacementId(placementId);
                                    info.setControllerDataAdType(controllerData.getAdType());
                                    info.setControllerDataStrategyMode(controllerData.getStrategyMode());
                                    info.setAdExtraInfo(adExtraInfo);
                                    info.setIndex(index++);
                                    info.setCacheType(controllerData.getCacheType());
                                    // Only ad types 1, 8 and 7 set a banner size, and type 7
                                    // shares 1002 with type 8.
                                    if (adType == 1) {
                                        info.setBannerSize(1001);
                                    } else if (adType == 8) {
                                        info.setBannerSize(1002);
                                    } else if (adType == 7) {
                                        info.setBannerSize(1002);
                                    }
                                    //cpmValue权重配置
                                    info.setCpmValueWeights(1d);
                                    // The weight starts at 1.0. The ADN matching the ad's platform
                                    // ID holds a map keyed by the ad's own ad type as a string. A
                                    // missing or zero value falls back to key "0", and after that
                                    // to the 1.0. For example, with weights {"3": 0, "0": 1.2}, an
                                    // ad of type 3 gets 1.2.
                                    AdnData adnData = adnDataMap.get(info.getPlatformId());
                                    Map<String, Double> cpmWeightsMap = adnData != null ? adnData.getCpmValueWeights() : null;
                                    if (cpmWeightsMap != null) {
                                        Double cpmValue = cpmWeightsMap.get(String.valueOf(info.getAdType()));
                                        if (cpmValue != null && cpmValue != 0) {
                                            info.setCpmValueWeights(cpmValue);
                                        } else {
                                            cpmValue = cpmWeightsMap.get("0");
                                            if (cpmValue != null && cpmValue != 0) {
                                                info.setCpmValueWeights(cpmValue);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Instance IDs stay unset when no group has any ad.
                        if (instances.length() > 0) {
                            controllerData.setInstanceIds(instances.substring(1, instances.length()));
                        }
                    }
                }
            }

            this.uarx = adRequestData.getUarx();
        }
    }

    /**
     * Returns the live map held by this cache.
     */
    public Map<String, ControllerData> getControllerDataMap() {
        return controllerDataMap;
    }

    public SparseArray<AdnData> getAdnDataMap() {
        return adnDataMap;
    }

    public ControllerData getControllerData(String placementId) {
        return controllerDataMap.get(placementId);
    }

    public String getCountry() {
        return country;
    }

    public GlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    public int getLoadFromCache() {
        return loadFromCache;
    }

    public int getPoolTest() {
        return poolTest;
    }

    public String getRequestId() {
        return requestId;
    }

    public long getStrategyId() {
        return strategyId;
    }

    public long getStrategyVersion() {
        return strategyVersion;
    }

    public List<Double> getUarx() {
        return uarx;
    }

    /**
     * groupId is compared as text with String.valueOf of each group's ID; an unknown placement ID
     * or a null group list gives false.
     */
    public boolean hasGroupId(String placementId, String groupId) {
        ControllerData data = controllerDataMap.get(placementId);
        if (data != null) {
            List<GroupData> groupDataList = data.getGroups();
            if (groupDataList != null) {
                for (GroupData groupData : groupDataList) {
                    if (String.valueOf(groupData.getGroupId()).equals(groupId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Only the first ad of each group decides the group's platform; groups with no ads are
     * skipped.
     */
    public boolean hasPlatformGroup(String placementId, String platformId) {
        ControllerData data = controllerDataMap.get(placementId);
        if (data != null) {
            List<GroupData> groupDataList = data.getGroups();
            if (groupDataList != null) {
                for (GroupData groupData : groupDataList) {
                    if (groupData.getAdList() != null && !groupData.getAdList().isEmpty()) {
                        if (String.valueOf(groupData.getAdList().get(0).getPlatformId()).equals(platformId)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * The int is boxed to Integer, so contains compares by value.
     */
    public boolean containsReportEventId(int reportEventId) {
        return reportEventIds.contains(reportEventId);
    }
}
