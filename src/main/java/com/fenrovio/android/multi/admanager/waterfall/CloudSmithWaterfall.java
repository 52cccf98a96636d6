/*
 * Orders the ads of one placement for loading and adjusts, from load results, which ad each
 * "level" of a platform's waterfall uses. Without the cloudsmith switch, sortAdsByCloudSmith
 * passes every ad through shouldSkipAd and sorts the survivors by weighted eCPM. With it, each
 * platform's groups are joined into one indexed list, and each group but the last picks one ad.
 * That ad is the instance id saved in SharedPreferences under
 * "key_could_smith_instance_id,placement,platform,level", or else the group's default-level ad.
 * dispatchInstanceResults and onInstanceResult count successes and failures per level; past a
 * threshold the success ratio moves the level's saved ad one position up or down, resets its
 * counters and sets the static flag that consumeChanged reads and clears.
 */
package com.fenrovio.android.multi.admanager.waterfall;

import android.content.Context;
import android.content.SharedPreferences;

import app.ad.report.AdReportHelper;
import com.draverex.phonebooster.pro.util.CommonHelper;
import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.data.ControllerData;
import com.fenrovio.android.multi.ad.data.GroupData;
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;
import com.fenrovio.android.multi.admanager.cache2.AdDataCache;
import com.fenrovio.android.multi.admanager.log.AdLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import kotlin.Triple;

/**
 * Waterfall specific for cloudsmith auto updating.
 */

public class CloudSmithWaterfall {

    /**
     * Set by promoteAd and demoteAd whenever a level's saved instance id is replaced; static, so
     * one flag covers every placement until consumeChanged clears it.
     */
    private static boolean changed = false;
    /**
     * Flatten all ads in this ControllerData to a list.
     */
    public static List<AdDataInfo> flattenAds(ControllerData controllerData) {
        // Joins each group's ad list in group order, skipping null or empty groups and lists; the
        // result is a new mutable list holding the same AdDataInfo objects, and is empty when
        // there are no groups.
        List<AdDataInfo> result = new ArrayList<>();
        if (controllerData.getGroups() != null && !controllerData.getGroups().isEmpty()) {
            for (GroupData groupData : controllerData.getGroups()) {
                if (groupData.getAdList() != null && !groupData.getAdList().isEmpty()) {
                    result.addAll(groupData.getAdList());
                }
            }
        }
        return result;
    }

    /**
     * Queues stored keys of levels whose placement/platform pair the cache no longer has a group
     * for. Example: "key_could_smith_instance_id,p1,3,0" adds itself plus the succeeded-count and
     * failed-count keys ending in ",p1,3,0", so all three entries of a level stay together. Keys
     * with another prefix are ignored.
     */
    public static void appendPendingKey(AdDataCache dataCache, String key, List<String> pendingKeys) {
        if (key.startsWith("key_could_smith_instance_id")) {
            String[] splitResult = key.split(",");
            // Four comma fields are prefix, placement id, platform id and level; any other count
            // goes to the else branch and only the key itself is queued. Non-numeric platform or
            // level fields make Integer.parseInt throw.
            if (splitResult.length == 4) {
                String placementId = splitResult[1];
                String platformId = splitResult[2];
                String groupIndex = splitResult[3];
                if(!dataCache.hasPlatformGroup(placementId, platformId)) {
                    pendingKeys.add(key);
                    pendingKeys.add(CloudSmithWaterfall.succeededCountKey(
                            placementId,
                            Integer.parseInt(platformId),
                            Integer.parseInt(groupIndex)
                    ));
                    pendingKeys.add(CloudSmithWaterfall.failedCountKey(
                            placementId,
                            Integer.parseInt(platformId),
                            Integer.parseInt(groupIndex)
                    ));
                }
            } else {
                AdLog.isDebugEnabled();
                pendingKeys.add(key);
            }
        }
    }

    //==============================================================================================

    /**
     * Sort ads by cloud smith test result.
     */
    public static List<AdDataInfo> sortAdsByCloudSmith(Context context, ControllerData controllerData, StringBuilder exportAds) {
        // With no groups there is nothing to order; this path returns an immutable empty list,
        // while every other path returns a mutable one.
        if (controllerData.getGroups() == null || controllerData.getGroups().isEmpty()) {
            if (controllerData.getGroups() == null) {
                AdLog.isDebugEnabled();
            } else {
                AdLog.isDebugEnabled();
            }
            return Collections.emptyList();
        }
        List<AdDataInfo> adList = new ArrayList<>();

        // Any value other than 1 turns per-level selection off: all ads of all groups are
        // candidates, filtered only by the limiters, and exportAds gathers each skip reason.
        if (controllerData.getCloudSmithEnable() != 1) {
            List<AdDataInfo> allAds = flattenAds(controllerData);
            for (AdDataInfo dataInfo : allAds) {
                boolean shouldSkip = shouldSkipAd(context, controllerData.getPlacementId(), dataInfo, exportAds);
                if (!shouldSkip) {
                    adList.add(dataInfo);
                }
            }
            return sortByWeightEcpm(adList);
        }
        String placementId = controllerData.getPlacementId();
        // These three maps are keyed by platform id and hold parallel lists: entry i of each
        // describes that platform's i-th group in config order.
        Map<Integer, List<List<AdDataInfo>>> adGroupsMap = new HashMap<>();
        Map<Integer, List<Integer>> defaultIndexMap = new HashMap<>();
        Map<Integer, List<Long>> groupIdMap = new HashMap<>();
        if (controllerData.getGroups() != null && !controllerData.getGroups().isEmpty()) {
            for (GroupData groupData : controllerData.getGroups()) {
                List<AdDataInfo> groupAds = groupData.getAdList();
                if (groupAds != null && !groupAds.isEmpty()) {
                    // The first ad is enough, all ads of a group belong to the same platform
                    int platformId = groupAds.get(0).getPlatformId();
                    // The configured default level is 1-based and becomes a 0-based position in
                    // the group's ad list. Default level 3 with 3 ads gives 2; level 0 gives -1
                    // and level 3 with 2 ads gives 2, and both are clamped to 0, as is a missing
                    // cloudsmith block.
                    int defaultGroupIndex = groupData.getCloudsmith() != null ? groupData.getCloudsmith().getDefaultLevel() - 1 : 0;
                    if (defaultGroupIndex < 0) {
                        defaultGroupIndex = 0;
                    }
                    if (defaultGroupIndex >= groupAds.size()) {
                        defaultGroupIndex = 0;
                    }
                    // The first group seen for a platform creates its three lists; later groups
                    // append to them, so the lists always grow together and stay index-aligned.
                    if (!adGroupsMap.containsKey(platformId)) {
                        List<List<AdDataInfo>> curPlatformAdGroup = new ArrayList<>();
                        adGroupsMap.put(platformId, curPlatformAdGroup);
                        curPlatformAdGroup.add(groupAds);
                        List<Integer> curPlatformDefaultIndex = new ArrayList<>();
                        defaultIndexMap.put(platformId, curPlatformDefaultIndex);
                        curPlatformDefaultIndex.add(defaultGroupIndex);
                        List<Long> curPlatformGroupId = new ArrayList<>();
                        groupIdMap.put(platformId, curPlatformGroupId);
                        curPlatformGroupId.add(groupData.getGroupId());
                        continue;
                    }
                    List<List<AdDataInfo>> curPlatformAdGroup = adGroupsMap.get(platformId);
                    if (curPlatformAdGroup != null) {
                        curPlatformAdGroup.add(groupAds);
                    }
                    List<Integer> curPlatformDefaultIndex = defaultIndexMap.get(platformId);
                    if (curPlatformDefaultIndex != null) {
                        curPlatformDefaultIndex.add(defaultGroupIndex);
                    }
                    List<Long> curPlatformGroupId = groupIdMap.get(platformId);
                    if (curPlatformGroupId != null) {
                        curPlatformGroupId.add(groupData.getGroupId());
                    }
                }
            }
        }
        // The Triple only repackages the three maps; the same map objects are read back out.
        Triple<Map<Integer, List<List<AdDataInfo>>>, Map<Integer, List<Integer>>, Map<Integer, List<Long>>> dataTriple = new Triple<>(adGroupsMap, defaultIndexMap, groupIdMap);
        Map<Integer, List<List<AdDataInfo>>> platformToAdGroups = dataTriple.getFirst();
        Map<Integer, List<Integer>> platformToDefaultIndex = dataTriple.getSecond();
        Map<Integer, List<Long>> platformToGroupId = dataTriple.getThird();
        List<AdDataInfo> curSortedAds;
        // Each platform is ordered on its own; the final sort by weighted eCPM sets the overall
        // order, and ties keep the order in which platforms were added.
        for (Map.Entry<Integer, List<List<AdDataInfo>>> entry : platformToAdGroups.entrySet()) {
            Integer curPlatformId = entry.getKey();
            List<List<AdDataInfo>> adGroupsForPlatform = entry.getValue();
            List<Integer> defaultIndexForPlatform = platformToDefaultIndex.get(curPlatformId);
            List<Long> groupId = platformToGroupId.get(curPlatformId);
            if (defaultIndexForPlatform.isEmpty() || adGroupsForPlatform.isEmpty()) {
                curSortedAds = null;
            } else {
                curSortedAds = new ArrayList<>();
                List<AdDataInfo> flattenList = new ArrayList<>();
                List<Integer> groupStartIndex = new ArrayList<>();
                // Stamps every ad with its group index and its position in the platform's joined
                // list, and records each group's default ad as a joined position. Example: groups
                // of 3, 2 and 4 ads with default indexes 1, 0, 2 give positions 0–8 and
                // groupStartIndex [1, 3, 7].
                if (adGroupsForPlatform.size() > 1) {
                    int sum = 0;
                    for (int i = 0; i < adGroupsForPlatform.size(); i++) {
                        groupStartIndex.add(sum + defaultIndexForPlatform.get(i));
                        for (int j = 0; j < adGroupsForPlatform.get(i).size(); j++) {
                            adGroupsForPlatform.get(i).get(j).setCsGroupIndex(i);
                            adGroupsForPlatform.get(i).get(j).setCsListIndex(sum);
                            sum += 1;
                        }
                        flattenList.addAll(adGroupsForPlatform.get(i));
                    }
                    // One level per group except the last, whose ad is appended after filtering.
                    // The saved id is searched across the whole joined list, so a level's ad may
                    // sit in another group's range.
                    for (int groupIndex = 0; groupIndex < adGroupsForPlatform.size() - 1; groupIndex++) {
                        // Key: key_could_smith_instance_id,placementId,platformId,groupIndex
                        long instanceId = getSavedInstanceId(context, placementId, curPlatformId, groupIndex);
                        AdDataInfo targetAd = null;
                        if (instanceId >= 0) {
                            for (AdDataInfo ad : flattenList) {
                                if (ad.getInstanceId() == instanceId) {
                                    targetAd = ad;
                                    break;
                                }
                            }
                        }
                        // No saved id (-1), or a saved ad no longer in the config, falls back to
                        // the group's default ad; that choice is stored and both counters are
                        // zeroed, so its success ratio starts fresh.
                        if (targetAd == null) {
                            targetAd = flattenList.get(groupStartIndex.get(groupIndex));
                            saveInstanceIdAndResetCounts(context, placementId, curPlatformId, groupIndex, targetAd.getInstanceId());
                        }
                        // A filtered-out pick walks forward one joined position at a time. It
                        // gives up, leaving this level without an ad, once the next position would
                        // be one of the last two. With 9 ads a skipped ad at position 6 ends the
                        // walk, because 7 < 7 fails.
                        while (shouldSkipAd(context, placementId, targetAd, exportAds)) {
                            if (targetAd.getCsListIndex() + 1 < flattenList.size() - 2) {
                                targetAd = flattenList.get(targetAd.getCsListIndex() + 1);
                            } else {
                                targetAd = null;
                                break;
                            }
                        }
                        // Two levels can resolve to the same ad, so it is added only once.
                        if (targetAd != null && !curSortedAds.contains(targetAd)) {
                            curSortedAds.add(targetAd);
                        }
                    }

                    //----------------------------------------------------------------
                    if (curPlatformId != 4) {
                        // For platforms other than 4, finds the first two picks that are adjacent
                        // in the joined list. If the earlier one is not in group 0, the last ad of
                        // the group before it goes to the front. Only that first pair is examined.
                        // Example: picks at positions 3 and 4, with 3 in group 1, prepend group
                        // 0's last ad.
                        for (int i = 1; i < curSortedAds.size(); i++) {
                            if (curSortedAds.get(i - 1).getCsListIndex() + 1 == curSortedAds.get(i).getCsListIndex()) {
                                int curGroupIndex = curSortedAds.get(i - 1).getCsGroupIndex();
                                if (curGroupIndex != 0) {
                                    // 增加对应的前一组的最后一个广告
                                    int preGroupIndex = curGroupIndex - 1;
                                    List<AdDataInfo> adDataInfoList = adGroupsForPlatform.get(preGroupIndex);
                                    curSortedAds.add(0, adDataInfoList.get(adDataInfoList.size() - 1));
                                }
                                break;
                            }
                        }
                        //增加下一组的第一个广告
                        if (curSortedAds.size() > 1) {
                            // The last pick in list order gets its next joined neighbour added,
                            // unless that neighbour is the final ad. With 9 ads a pick at 6 adds
                            // position 7, while a pick at 7 adds nothing.
                            AdDataInfo lastAds = curSortedAds.get(curSortedAds.size() - 1);
                            if (lastAds != null) {
                                if (lastAds.getCsListIndex() < flattenList.size() - 2) {
                                    AdDataInfo nextAd = flattenList.get(lastAds.getCsListIndex() + 1);
                                    if (nextAd != null && !curSortedAds.contains(nextAd)) {
                                        curSortedAds.add(nextAd);
                                    }
                                }
                                //把剩余组的满足条件的广告都加上
                                int curGroupIndex = lastAds.getCsGroupIndex();
                                // Then adds the default ad of every later group except the last.
                                // With the 3/2/4 example and the last pick in group 0, only
                                // position 3 (group 1's default) is added.
                                for (int i = curGroupIndex + 1; i < adGroupsForPlatform.size() - 1; i++) {
                                    AdDataInfo nextAd = adGroupsForPlatform.get(i).get(defaultIndexForPlatform.get(i));
                                    if (nextAd != null && !curSortedAds.contains(nextAd)) {
                                        curSortedAds.add(nextAd);
                                    }
                                }
                            }
                        }
                    }

                    //----------------------------------------------------------------

                    for (Iterator<AdDataInfo> iterator = curSortedAds.iterator(); iterator.hasNext(); ) {
                        AdDataInfo dataInfo = iterator.next();
                        boolean shouldSkip = shouldSkipAd(context, placementId, dataInfo, exportAds);
                        if (shouldSkip) {
                            iterator.remove();
                        }
                    }
                    // The platform's final joined ad is appended after filtering and without any
                    // check, so each platform with several groups contributes at least this ad.
                    curSortedAds.add(flattenList.get(flattenList.size() - 1));
                } else {
                    // Only one group
                    curSortedAds.addAll(adGroupsForPlatform.get(0));
                    // A single group has no levels: no saved ids are read, and every ad of it that
                    // passes the limiters is a candidate.
                    for (Iterator<AdDataInfo> iterator = curSortedAds.iterator(); iterator.hasNext(); ) {
                        AdDataInfo dataInfo = iterator.next();
                        boolean shouldSkip = shouldSkipAd(context, placementId, dataInfo, exportAds);
                        if (shouldSkip) {
                            iterator.remove();
                        }
                    }
                }
            }
            // Null only when that platform's lists were empty; such a platform adds nothing.
            if (curSortedAds != null) {
                adList.addAll(curSortedAds);
            }
        }

        // Candidates of all platforms are merged and sorted by weighted eCPM, highest first; the
        // per-platform order above only decides which ads are included.
        return sortByWeightEcpm(adList);
    }

    /**
     * Level means the group index within the platform. appendPendingKey and
     * dispatchInstanceResults find these keys by prefix and split them on commas, so the field
     * order must stay as written.
     */
    private static String instanceIdKey(String placementId, Integer platformId, Integer level) {
        return "key_could_smith_instance_id," + placementId + "," + platformId + "," + level;
    }

    private static String succeededCountKey(String placementId, Integer platformId, Integer level) {
        return "key_could_smith_ad_succeeded_count," + placementId + "," + platformId + "," + level;
    }

    private static String failedCountKey(String placementId, Integer platformId, Integer level) {
        return "key_could_smith_ad_failed_count," + placementId + "," + platformId +","+ level;
    }

    /**
     * Returns -1 when preferences are unavailable or nothing is stored; callers read any negative
     * value as no saved ad.
     */
    private static long getSavedInstanceId(Context context,
                                           String placementId,
                                           Integer platformId,
                                           Integer level) {
        String key = instanceIdKey(placementId, platformId, level);
        long instanceId = -1;
        SharedPreferences prefs = CommonHelper.getPrefs(context);
        if (prefs != null) {
            instanceId = prefs.getLong(key, -1);
        }
        return instanceId;
    }

    //----------------------------------------------------------------------------------------------
    public static boolean shouldSkipAd(Context context, String placementId, AdDataInfo adInfo, StringBuilder exportAds) {
        // Four limiters are checked in a fixed order and the first that blocks decides. That
        // limiter's reason alone is appended as "instanceId:reason,"; an ad with id 1234 stopped
        // by the retry limit appends "1234:ins_fail,". exportAds must not be null.
        if (BaseLimiter.checkShowRate(context, adInfo)) {
            AdLog.isDebugEnabled();
            exportAds.append(adInfo.getInstanceId()).append(":").append("platform_req,");
            return true;
        }
        if (RetryLimiter.isRetryLimited(context, adInfo)) {
            AdLog.isDebugEnabled();
            exportAds.append(adInfo.getInstanceId()).append(":").append("ins_fail,");
            return true;
        }
        if (!FrequencyLimiter.isRequestFrequencyAllowed(context, placementId, adInfo)) {
            AdLog.isDebugEnabled();
            exportAds.append(adInfo.getInstanceId()).append(":").append("ins_req,");
            return true;
        }
        if (ShowFrequencyManager.getInstance().isShowLimited(adInfo)) {
            AdLog.isDebugEnabled();
            exportAds.append(adInfo.getInstanceId()).append(":").append("ins_show_frequency,");
            return true;
        }
        return false;
    }

    /**
     * Ads sort by weight ecpm.
     */
    public static List<AdDataInfo> sortByWeightEcpm(List<AdDataInfo> adList) {
        // Sorts in place, highest weighted eCPM first, and returns the same list; a null list
        // returns null and null entries count as 0. Weights 1.5, 3.0, 0.2 become 3.0, 1.5, 0.2,
        // and equal weights keep their order.
        if (adList == null) {
            return null;
        } else {
            Collections.sort(adList, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    double ecpmR = ((AdDataInfo) lhs != null ? ((AdDataInfo) lhs).getWeightEcpm() : 0);
                    double ecpmL = ((AdDataInfo) rhs != null ? ((AdDataInfo) rhs).getWeightEcpm() : 0);
                    // The sign of the difference is returned instead of an int cast, so small gaps
                    // such as 0.4 against 0.3 still order correctly.
                    return (ecpmL - ecpmR) > 0 ? 1 : (ecpmL - ecpmR) < 0 ? -1 : 0;
                }
            });
            return adList;
        }
    }

    //=========================================================================================


    public static void dispatchInstanceResults(Context context, long instanceId, UUID requestId, boolean succeed) {
        // Scans every stored preference for instance-id keys whose saved value equals the reported
        // instance; each match, so possibly several levels or placements, is handled separately.
        AdLog.isDebugEnabled();
        SharedPreferences prefs = CommonHelper.getPrefs(context);
        Map<String, ?> allContents = prefs.getAll();
        if (allContents != null) {
            Set<String> keys = allContents.keySet();
            for (String key : keys) {
                if (key.startsWith("key_could_smith_instance_id")) {
                    String[] splitResult = key.split(",");
                    if (splitResult.length == 4) {
                        String placementId = splitResult[1];
                        String strPlatformId = splitResult[2];
                        String strGroupIndex = splitResult[3];
                        long storedInstanceId = -1L;

                        SharedPreferences sharedPreferences = CommonHelper.getPrefs(context);
                        if (sharedPreferences != null) {
                            storedInstanceId = sharedPreferences.getLong(key, -1L);
                        }
                        // Platform and level come from the matched key, not from the ad, and are
                        // captured for the callback.
                        if (instanceId == storedInstanceId) {
                            Integer platformId = Integer.parseInt(strPlatformId);
                            Integer groupIndex = Integer.parseInt(strGroupIndex);
                            // Counting happens only inside the controller-data callback, so
                            // nothing is recorded until that data is delivered.
                            AdCacheManager.getInstance().getControllerDataAsync(placementId, c -> {
                                onInstanceResult(platformId, instanceId, context, placementId, groupIndex, succeed, requestId, c);
                            });
                        }
                    }
                }
            }
        }
    }


    /**
     * Rebuilds this platform's group list with the same default-level clamping and position
     * stamping as sortAdsByCloudSmith, and finds the joined position and group of the reported
     * instance.
     */
    static void onInstanceResult(Integer platformId,
                                   long instanceId,
                                   Context context,
                                   String placementId,
                                   Integer groupIndex,
                                   boolean succeed,
                                   UUID requestId,
                                   ControllerData controllerData) {
        // Without config, or with cloudsmith off, the result is dropped and no counter changes.
        if (controllerData == null) {
            return;
        }
        int cloudSmithEnable = controllerData.getCloudSmithEnable();
        if (cloudSmithEnable != 1) {
            AdLog.isDebugEnabled();
            return;
        }
        List<List<AdDataInfo>> adGroups = new ArrayList<>();
        List<Integer> defaultIndexes = new ArrayList<>();
        List<Long> groupIds = new ArrayList<>();
        if (controllerData.getGroups() != null && !controllerData.getGroups().isEmpty()) {
            for (GroupData groupData : controllerData.getGroups()) {
                List<AdDataInfo> adList = groupData.getAdList();
                if (adList != null && !adList.isEmpty()) {
                    AdDataInfo first = adList.get(0);
                    if (platformId.intValue() == first.getPlatformId()) {
                        int defaultGroupIndex = groupData.getCloudsmith() != null ? groupData.getCloudsmith().getDefaultLevel() - 1 : 0;
                        if (defaultGroupIndex < 0) {
                            defaultGroupIndex = 0;
                        }
                        if (defaultGroupIndex >= adList.size()) {
                            defaultGroupIndex = 0;
                        }
                        adGroups.add(adList);
                        defaultIndexes.add(defaultGroupIndex);
                        groupIds.add(groupData.getGroupId());
                    }
                }
            }
        }
        Triple<List<List<AdDataInfo>>, List<Integer>, List<Long>> dataTriple = new Triple<>(adGroups, defaultIndexes, groupIds);
        List<List<AdDataInfo>> targetGroup = dataTriple.getFirst();
        List<Integer> targetDefaultGroup = dataTriple.getSecond();
        List<Long> grouId = dataTriple.getThird();
        List<AdDataInfo> targetAds = new ArrayList<>();
        int targetGroupIndex = 0;
        int targetIndex = 0;
        // A platform with one group or none has no levels, so it returns before counting. If the
        // instance is not found, the group and position both stay 0.
        if (targetGroup.size() > 1) {
            int sum = 0;
            for (int i = 0; i < targetGroup.size(); i++) {
                for (int j = 0; j < targetGroup.get(i).size(); j++) {
                    targetGroup.get(i).get(j).setCsGroupIndex(i);
                    targetGroup.get(i).get(j).setCsListIndex(sum);
                    if (targetGroup.get(i).get(j).getInstanceId() == instanceId) {
                        targetGroupIndex = i;
                        targetIndex = sum;
                    }
                    sum += 1;
                }
                targetAds.addAll(targetGroup.get(i));
            }
        } else {
            return;
        }
        // The group that holds the reported ad supplies the thresholds; its group id is matched
        // back against the config to find its cloudsmith settings.
        long targetGroupId = grouId.get(targetGroupIndex);
        GroupData targetGroupData = null;
        if (controllerData.getGroups() != null) {
            for (GroupData groupData : controllerData.getGroups()) {
                if (groupData.getGroupId() == targetGroupId) {
                    targetGroupData = groupData;
                    break;
                }
            }
        }
        if (targetGroupData == null) {
            return;
        }

        // Counters belong to the level parsed from the key. Only the counter for this outcome is
        // raised and written back.
        int succeededCount = CommonHelper.getInt(context, succeededCountKey(placementId, platformId, groupIndex), 0);
        int failedCount = CommonHelper.getInt(context, failedCountKey(placementId, platformId, groupIndex), 0);
        if (succeed) {
            succeededCount += 1;
            String succeededCountKey = succeededCountKey(placementId, platformId, groupIndex);
            SharedPreferences prefs = CommonHelper.getPrefs(context);
            if (prefs != null) {
                SharedPreferences.Editor edit = prefs.edit();
                edit.putInt(succeededCountKey, succeededCount);
                edit.apply();
            }
        } else {
            failedCount += 1;
            String failedCountKey = failedCountKey(placementId, platformId, groupIndex);
            SharedPreferences prefs = CommonHelper.getPrefs(context);
            if (prefs != null) {
                SharedPreferences.Editor edit = prefs.edit();
                edit.putInt(failedCountKey, failedCount);
                edit.apply();
            }
        }

        // Total results so far; the threshold is 10 when the group has no cloudsmith block or a
        // value of 0 or less. Example: 7 successes and 3 failures give 10, which reaches the
        // default threshold.
        int currCount = succeededCount + failedCount;
        int requestBaseThreshold = 10;
        if (targetGroupData.getCloudsmith() != null) {
            requestBaseThreshold = targetGroupData.getCloudsmith().getRequestBaseThreshold();
        }
        if (requestBaseThreshold <= 0) {
            requestBaseThreshold = 10;
        }
        AdLog.isDebugEnabled();
        if (currCount >= requestBaseThreshold) {
            try {
                // The success ratio is rounded half up to two decimals (2 of 3 gives 0.67). Zero
                // or negative limits fall back to 0.8 and 0.3, and both checks are strict. 9/10
                // promotes, 2/10 demotes, 7/10 and exactly 0.80 change nothing. Counters keep
                // growing until a move resets them.
                BigDecimal a = new BigDecimal(succeededCount);
                BigDecimal b = new BigDecimal(currCount);
                BigDecimal ratio = a.divide(b, 2, BigDecimal.ROUND_HALF_UP);
                double d = ratio.doubleValue();
                AdLog.isDebugEnabled();
                double promoteThreshold = 0;
                if (targetGroupData.getCloudsmith() != null) {
                    promoteThreshold = targetGroupData.getCloudsmith().getPromoteThreshold();
                }
                promoteThreshold = (promoteThreshold <= 0 ? 0.8: promoteThreshold);
                double demoteThreshold = 0;
                if (targetGroupData.getCloudsmith() != null) {
                    demoteThreshold = targetGroupData.getCloudsmith().getDemoteThreshold();
                }
                demoteThreshold = (demoteThreshold <= 0 ? 0.3:demoteThreshold);
                if (d > promoteThreshold) {
                    targetIndex = promoteAd(context, controllerData, targetAds, targetIndex, placementId, platformId, groupIndex, requestId);
                } else if (d < demoteThreshold) {
                    demoteAd(context, controllerData, targetAds, targetIndex, placementId, platformId, groupIndex, requestId);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // On success, looks past the reported ad for each later level except the last group and
        // tries to promote the first match of its saved ad. Scanning restarts after every match,
        // so levels stay in order. Example: a success at position 2 and level 1 saved at 5 try to
        // move level 1 to 4, then level 2 is searched from 6.
        if (succeed) {
            targetIndex += 1;
            for (int i = groupIndex + 1; i < targetGroup.size() - 1; i++) {
                long insId = getSavedInstanceId(context, placementId, platformId, i);
                for (int j = targetIndex; j < targetAds.size() - 1; j++) {
                    if (insId == targetAds.get(j).getInstanceId()) {
                        targetIndex = j + 1;
                        promoteAd(context, controllerData, targetAds, j, placementId, platformId, i, requestId);
                        break;
                    }
                }

            }
        }
    }

    /**
     * Stores the level's instance id and zeroes both counters in three separate apply() writes, so
     * every new ad at a level starts its ratio from scratch.
     */
    private static void saveInstanceIdAndResetCounts(Context context, String placementId, Integer platformId, Integer level, long instanceId) {
        String key = instanceIdKey(placementId, platformId, level);
        //Save instance id
        SharedPreferences prefs = CommonHelper.getPrefs(context);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putLong(key, instanceId);
            edit.apply();
        }
        key = succeededCountKey(placementId, platformId, level);
        prefs = CommonHelper.getPrefs(context);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt(key, 0);
            edit.apply();
        }
        key = failedCountKey(placementId, platformId, level);
        prefs = CommonHelper.getPrefs(context);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt(key, 0);
            edit.apply();
        }
    }

    /**
     * Read-and-clear: returns true once after a promote or demote, then false until another
     * change.
     */
    public static boolean consumeChanged() {
        if (changed) {
            changed = false;
            return true;
        }
        return false;
    }

    /**
     * Moves the level to the ad one joined position earlier and returns that position. This is
     * refused, returning the index unchanged, at position 0 or when that ad is already saved for
     * the level above. Example: level 1 at position 4 with level 0 at 1 becomes position 3,
     * reported with type 1.
     */
    private static int promoteAd(Context context, ControllerData controllerData, List<AdDataInfo> targetAds, int index, String placementId, Integer platformId, Integer groupIndex, UUID requestId) {
        if (index == 0) {
            return index;
        }
        long targetInsId = getSavedInstanceId(context, placementId, platformId, groupIndex - 1);
        AdDataInfo previousAd = targetAds.get(index - 1);
        if (previousAd != null && previousAd.getInstanceId() != targetInsId) {
            AdDataInfo targetAd = targetAds.get(index);
            if (targetAd != null) {
                // 1: promote
                AdReportHelper.reportLevelChange(controllerData.getStrategyId(), controllerData.getCountry(), placementId, targetAd, requestId, previousAd, 1);
            }
            saveInstanceIdAndResetCounts(context, placementId, platformId, groupIndex, previousAd.getInstanceId());
            changed = true;
            return index - 1;
        }
        return index;
    }

    /**
     * Moves the level to the next joined position, reported with type 2. This is refused when the
     * current ad is one of the last two or the next ad is already saved for the level below. With
     * 9 ads, index 7 or 8 never moves.
     */
    private static void demoteAd(Context context, ControllerData controllerData, List<AdDataInfo> targetAds, int index, String placementId, Integer platformId, Integer groupIndex, UUID requestId) {
        if (index >= targetAds.size() - 2) {
            return;
        }
        long targetInsId = getSavedInstanceId(context, placementId, platformId, groupIndex + 1);
        AdDataInfo nextAd = targetAds.get(index + 1);
        if (nextAd != null && nextAd.getInstanceId() != targetInsId) {
            AdDataInfo targetAd = targetAds.get(index);
            if (targetAd != null) {
                // 2: demote
                AdReportHelper.reportLevelChange(controllerData.getStrategyId(), controllerData.getCountry(), placementId, targetAd, requestId, nextAd, 2);
            }
            saveInstanceIdAndResetCounts(context, placementId, platformId, groupIndex, nextAd.getInstanceId());
            changed = true;
        }
    }
}
