/*
 * Chooses the ad order (waterfall) for a placement and adapts it from request results. selectAds
 * either keeps all unfiltered ads or, when cloud smith is enabled, picks one ad per group (the one
 * saved in preferences, else the group's default level), then appends the leftover unfiltered ads.
 * Preferences shared by all methods hold, per placement and group, the selected instance and its
 * success and failure counts. refreshPlacementStrategies feeds each request result to
 * updateGroupStrategy, which moves the saved selection up or down its group list once enough
 * requests are counted. The next selectAds call then reads that saved selection.
 */
package com.fenrovio.android.multi.admanager.waterfall;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.draverex.phonebooster.pro.util.CommonHelper;
import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.data.ControllerData;
import com.fenrovio.android.multi.ad.data.GroupData;
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;
import com.fenrovio.android.multi.admanager.cache2.AdDataCache;
import com.fenrovio.android.multi.admanager.log.AdLog;
import app.ad.report.AdReportHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Builds the waterfall of a placement, choosing one ad per group by the cloud smith
 * strategy, and promotes or demotes that choice by its request success rate.
 */
public class CloudSmithHelper {

    /**
     * Adds a selected-instance key to the list together with its count keys when its group
     * is no longer known to the cache, and adds malformed keys as they are.
     */
    public static void collectExpiredKeys(AdDataCache adDataCache, String key,
            List<String> expiredKeys) {
        // Only selected-instance keys are examined; the count keys start with a different prefix
        // and are handled by adding them alongside their instance key.
        if (key.startsWith("key_could_smith_instance_id")) {
            String[] split = key.split(",");
            if (split.length == 3) {
                String placementId = split[1];
                String groupIdStr = split[2];
                if (!adDataCache.hasGroupId(placementId, groupIdStr)) {
                    expiredKeys.add(key);
                    // The count keys are rebuilt from the parsed group id, so the same
                    // "prefix,placementId,groupId" layout written by instanceIdKey is what gets
                    // removed.
                    long groupId = Long.parseLong(groupIdStr);
                    expiredKeys.add(succeededCountKey(placementId, groupId));
                    expiredKeys.add(failedCountKey(placementId, groupId));
                    AdLog.isDebugEnabled();
                }
            } else {
                AdLog.isDebugEnabled();
                // A key without exactly three comma-separated segments cannot be matched to a
                // group, so it is collected on its own without count keys.
                expiredKeys.add(key);
            }
        }
    }

    /**
     * Returns the ads to request for the placement, in order, and appends a reason to adsFilterMsg
     * for each filtered ad it meets. With cloud smith on, the group choices come first, in group
     * order, followed by the remaining unfiltered ads of other platforms.
     */
    public static List<AdDataInfo> selectAds(Context context,
            ControllerData controllerData, StringBuilder
            adsFilterMsg) {
        // Both a null and an empty group list give an empty, immutable result.
        if (null == controllerData.getGroups() || controllerData.getGroups().isEmpty()) {
            if (null == controllerData.getGroups()) {
                AdLog.isDebugEnabled();
            } else {
                AdLog.isDebugEnabled();
            }
            return Collections.emptyList();
        }
        // The flattened list is a new ArrayList, so the removeAll calls below change only this
        // working list, never the groups' own lists.
        List<AdDataInfo> flattenAds = flattenAds(controllerData);
        boolean isCloudSmithEnable = controllerData.getCloudSmithEnable() == 1;
        // Cloud smith is on only when the flag is exactly 1; otherwise every unfiltered ad is kept
        // in flattened group order.
        if (!isCloudSmithEnable) {
            List<AdDataInfo> ads = new ArrayList<>();
            for (AdDataInfo adDataInfo : flattenAds) {
                if (!isAdFiltered(context, controllerData.getPlacementId(), adDataInfo, adsFilterMsg)) {
                    ads.add(adDataInfo);
                }
            }
            WaterfallHelper.joinInstanceIds(ads);
            AdLog.isDebugEnabled();
            return ads;
        }
        WaterfallHelper.joinInstanceIds(flattenAds);
        AdLog.isDebugEnabled();
        List<AdDataInfo> ads = new ArrayList<>();

        // Each group contributes at most one chosen ad; null or empty groups are skipped.
        for (GroupData groupData : controllerData.getGroups()) {
            Pair<AdDataInfo, List<AdDataInfo>> result = null;

            if (null == groupData || null == groupData.getAdList()
                    || groupData.getAdList().isEmpty()) {
                continue;
            }

            List<AdDataInfo> adList = groupData.getAdList();
            long groupId = groupData.getGroupId();
            String placementId = controllerData
                    .getPlacementId();

            AdDataInfo target = null;
            // Collects the group's ads that failed the filter, so they are dropped from the
            // leftovers appended after the loop.
            List<AdDataInfo> removedAds = new ArrayList<>();

            // Step 1 : choose adSettings based on local cache.
            long instanceId = CommonHelper.getLong(context,
                    instanceIdKey(placementId, groupId), -1L);
            AdLog.isDebugEnabled();
            // -1 is the default for a missing key, so a saved selection exists only when the
            // stored id is non-negative; a saved id no longer in the group leaves target null.
            if (instanceId >= 0) {
                for (AdDataInfo adInfo : adList) {
                    if (adInfo.getInstanceId() == instanceId) {
                        target = adInfo;
                        break;
                    }
                }
            }
            // Step 2 : choose adSettings based on local defaultLever
            if (null == target) {
                // pickDefaultAd also saves its pick as the selected instance and resets the
                // counts, so the next call finds it in step 1.
                if (null != groupData.getCloudsmith()) {
                    target = pickDefaultAd(context, placementId, groupData);
                }
            }
            if (null != target) {
                /**
                 * The chosen ad is filtered: look through the rest of the group,
                 * starting after the default level, for one that is not.
                 */
                if (isAdFiltered(context, placementId, target, adsFilterMsg)) {
                    removedAds.add(target);
                    int size = adList.size();
                    // Default level is 1-based; for example level 3 gives index 2, level 0 or no
                    // cloudsmith data gives index 0, and a level beyond the list also falls back
                    // to 0.
                    int defaultLeverVal = null != groupData.getCloudsmith()
                            ? groupData.getCloudsmith().getDefaultLevel() - 1 : 0;
                    if (defaultLeverVal < 0) {
                        defaultLeverVal = 0;
                    }
                    if (defaultLeverVal >= size) {
                        defaultLeverVal = 0;
                    }
                    AdDataInfo flowAbleAd;
                    // Scans size minus one positions after the default index, wrapping to the
                    // start; with size 4 and index 2 it visits 3, 0, 1, so the default position
                    // itself is skipped.
                    for (int i = defaultLeverVal + 1; i < defaultLeverVal + size; i++) {
                        if (i >= size) {
                            flowAbleAd = adList.get(i - size);
                        } else {
                            flowAbleAd = adList.get(i);
                        }

                        // The currently chosen ad is compared by instance id so it is not filtered
                        // twice or re-added to removedAds.
                        if (flowAbleAd.getInstanceId() != target.getInstanceId()) {
                            if (!isAdFiltered(context, placementId, flowAbleAd, adsFilterMsg)) {
                                target = flowAbleAd;
                                break;
                            } else {
                                removedAds.add(flowAbleAd);
                            }
                        }
                    }
                }
                // If every candidate is filtered, target stays the first choice that failed.
                result = new Pair(target, removedAds);
            }

            if (null != result) {
                if (null != result.first) {
                    ads.add(result.first);
                }
                if (null != result.second && !result.second.isEmpty()) {
                    // Filtered ads of this group are taken out of the leftovers so the trailing
                    // pass does not test them again.
                    flattenAds.removeAll(result.second);
                }
            }
        }
        // Removing the chosen ads leaves only ads not yet placed, keeping each chosen ad from
        // appearing twice.
        flattenAds.removeAll(ads);
        for (AdDataInfo adDataInfo : flattenAds) {
            if (!isAdFiltered(context, controllerData.getPlacementId(), adDataInfo, adsFilterMsg)) {
                // ads of platform 4 are left out here
                if (adDataInfo.getPlatformId() != 4) {
                    ads.add(adDataInfo);
                }
            }
        }

        // only one ad so far: add the remaining unfiltered ads, platform 4 included
        if (ads.size() == 1) {
            // With one ad so far, leftovers are appended again including platform 4; the contains
            // check keeps ads added in the previous pass from being duplicated.
            for (AdDataInfo adDataInfo : flattenAds) {
                if (!ads.contains(adDataInfo)
                        && !isAdFiltered(context, controllerData.getPlacementId(), adDataInfo, adsFilterMsg)) {
                    ads.add(adDataInfo);
                }
            }
        }
        WaterfallHelper.joinInstanceIds(ads);
        AdLog.isDebugEnabled();
        return ads;
    }

    /**
     * Concatenates each group's ad list in group order; groups with a null or empty list add
     * nothing, and no groups gives an empty mutable list.
     */
    public static List<AdDataInfo> flattenAds(ControllerData controllerData) {
        List<AdDataInfo> ads = new ArrayList<>();
        if (null == controllerData.getGroups() || controllerData.getGroups().isEmpty()) {
            return ads;
        }
        for (GroupData groupData : controllerData.getGroups()) {
            if (null == groupData.getAdList()
                    || groupData.getAdList().isEmpty()) {
                continue;
            }
            ads.addAll(groupData.getAdList());
        }
        return ads;
    }

    /**
     * Picks the ad at the group's default level and saves it as the selected instance.
     */
    @Nullable
    private static AdDataInfo pickDefaultAd(Context context, String placementId,
            GroupData groupData) {
        if (context == null || TextUtils.isEmpty(placementId)) {
            return null;
        }
        List<AdDataInfo> adList = groupData.getAdList();
        if (null == adList || adList.isEmpty()) {
            return null;
        }

        // Converts the 1-based default level to an index; for example level 1 maps to index 0, and
        // negatives clamp to 0.
        int defaultLever = null != groupData.getCloudsmith()
                ? groupData.getCloudsmith().getDefaultLevel() - 1 : 0;
        if (defaultLever < 0) {
            defaultLever = 0;
        }
        // A default level past the end of the list returns null and saves nothing, unlike the wrap
        // loop in selectAds which falls back to index 0.
        if (defaultLever < adList.size()) {
            AdDataInfo target = adList.get(defaultLever);
            saveSelectedInstance(context, placementId, groupData.getGroupId(),
                    target.getInstanceId()
            );
            return target;
        }
        return null;
    }

    /**
     * All three keys share the layout "prefix,placementId,groupId", which collectExpiredKeys and
     * refreshPlacementStrategies split on commas.
     */
    private static String failedCountKey(String placementId, long groupId) {
        return "key_could_smith_ad_failed_count," + placementId + "," + groupId;
    }

    private static String succeededCountKey(String placementId, long groupId) {
        return "key_could_smith_ad_succeeded_count," + placementId + "," + groupId;
    }

    private static String instanceIdKey(String placementId, long groupId) {
        return "key_could_smith_instance_id," + placementId + "," + groupId;
    }

    /**
     * If the ad is filtered.
     *
     * @param context The context.
     * @param placementId The placement id.
     * @param adDataInfo The ad data info.
     * @param adsFilterMsg The filter message.
     * @return true if the ad is filtered out, with the reason appended to adsFilterMsg.
     */
    public static boolean isAdFiltered(Context context, String placementId,
            AdDataInfo adDataInfo, StringBuilder adsFilterMsg) {
        // The checks run in this order and the first one that fails returns, so only one reason is
        // appended per call, in the form "instanceId:reason," such as "42:ins_fail,".
        boolean isShowRate = BaseLimiter.checkShowRate(context, adDataInfo);
        if (isShowRate) {
            AdLog.isDebugEnabled();
            adsFilterMsg.append(String.valueOf(adDataInfo.getInstanceId()))
                    .append(":")
                    .append("platform_req,");
            return true;
        }
        // The retry limit is reached only when the show-rate check passed.
        boolean retryLimit = RetryLimiter.isRetryLimited(context, adDataInfo);
        if (retryLimit) {
            AdLog.isDebugEnabled();
            adsFilterMsg.append(String.valueOf(adDataInfo.getInstanceId()))
                    .append(":")
                    .append("ins_fail,");
            return true;
        }
        boolean requestFrequencyAllowed = FrequencyLimiter
                .isRequestFrequencyAllowed(context, placementId, adDataInfo);
        if (!requestFrequencyAllowed) {
            AdLog.isDebugEnabled();
            adsFilterMsg.append(String.valueOf(adDataInfo.getInstanceId()))
                    .append(":")
                    .append("ins_req,");
            return true;
        }
        boolean showLimited = ShowFrequencyManager.getInstance().isShowLimited(adDataInfo);
        if (showLimited) {
            AdLog.isDebugEnabled();
            adsFilterMsg.append(String.valueOf(adDataInfo.getInstanceId()))
                    .append(":")
                    .append("ins_show_frequency,");
            return true;
        }
        // False only after all four checks pass.
        return false;
    }

    /**
     * Counts one request result for the group and, once the group has at least the request
     * threshold of results, promotes or demotes its selected instance by the success rate. Returns
     * early without counting for null controller data, cloud smith off, or an unknown group id.
     */
    static void updateGroupStrategy(long groupId, Context context, String placementId,
            boolean succeed,
            long instanceId, UUID btRequestId, ControllerData controllerData) {
        if (null == controllerData) {
            return;
        }
        boolean isCloudSmithEnable = (controllerData.getCloudSmithEnable() == 1);
        if (!isCloudSmithEnable) {
            AdLog.isDebugEnabled();
            return;
        }
        GroupData targetGroupData = null;
        if (null != controllerData.getGroups()) {
            for (GroupData groupData : controllerData.getGroups()) {
                if (groupData.getGroupId() == groupId) {
                    targetGroupData = groupData;
                    break;
                }
            }
        }
        if (null == targetGroupData) {
            return;
        }

        /**
         * Step-2-1: Read ad request results from shared preferences
         */
        int succeededCount = CommonHelper.getInteger(context,
                succeededCountKey(placementId, groupId), 0);
        int failedCount = CommonHelper.getInteger(context,
                failedCountKey(placementId, groupId), 0);

        // Only the counter matching the result is written back; the other keeps its stored value.
        if (succeed) {
            succeededCount++;
            CommonHelper.putInt(context, succeededCountKey(placementId, groupId),
                    succeededCount);
        } else {
            failedCount++;
            CommonHelper.putInt(context, failedCountKey(placementId, groupId),
                    failedCount);
        }
        AdLog.isDebugEnabled();
        int totalCount = succeededCount + failedCount;

        // A missing or non-positive request threshold becomes 10, so no rate is judged before ten
        // results are counted since the last reset.
        int groupRequestBaseThreshold = 0;
        if (null != targetGroupData.getCloudsmith()) {
            groupRequestBaseThreshold =
                    targetGroupData.getCloudsmith().getRequestBaseThreshold();
        }
        if (groupRequestBaseThreshold <= 0) {
            // default threshold is 10
            groupRequestBaseThreshold = 10;
        }

        AdLog.isDebugEnabled();
        // Below the threshold the counts just accumulate; at or above it every further result
        // re-evaluates the rate until a move resets the counts.
        if (totalCount >= groupRequestBaseThreshold) {

            /**
             * Step-3: Calculate the success rate and trigger ad fallback flow
             */
            try {
                // The rate is rounded half-up to two decimals; for example 7 successes of 10 gives
                // 0.70, and 2 of 3 gives 0.67.
                BigDecimal successRate = new BigDecimal(succeededCount).divide(
                        new BigDecimal(totalCount), 2, BigDecimal.ROUND_HALF_UP);
                double successRateDouble = successRate.doubleValue();
                AdLog.isDebugEnabled();
                double promoteThreshold = 0;
                if (targetGroupData.getCloudsmith() != null) {
                    promoteThreshold = targetGroupData.getCloudsmith().getPromoteThreshold();
                }
                // A non-positive promote threshold becomes 0.8, and the comparison is strict, so
                // exactly 0.80 does not promote; 9 of 10 (0.90) does.
                if (promoteThreshold <= 0) {
                    promoteThreshold = 0.8;
                }
                if (successRateDouble > promoteThreshold) {
                    /**
                     * Step-3-1: Promote the ad network
                     */
                    promoteGroup(context, controllerData, placementId,
                            targetGroupData, instanceId, btRequestId);
                } else {
                    double demoteThreshold = 0;
                    if (targetGroupData.getCloudsmith() != null) {
                        demoteThreshold = targetGroupData.getCloudsmith().getDemoteThreshold();
                    }

                    // A non-positive demote threshold becomes 0.3; rates between the two
                    // thresholds, such as 0.70, change nothing and keep the counts growing.
                    if (demoteThreshold <= 0) {
                        demoteThreshold = 0.3;
                    }

                    // Strictly below, so 0.30 with the default stays put while 2 of 10 (0.20)
                    // demotes.
                    if (successRateDouble < demoteThreshold) {
                        /**
                         * Step-3-2: Downgrade the ad network
                         */
                        demoteGroup(context, controllerData, placementId,
                                targetGroupData, instanceId, btRequestId);
                    }
                }
            } catch (Throwable th) {
                // Any failure during the rate calculation or the move is printed and swallowed, so
                // the counts already written stay updated.
                th.printStackTrace();
            }
        }
    }

    /**
     * Feeds a request result of an instance back to every group that has it selected.
     */
    public static void refreshPlacementStrategies(Context context, long instanceId,
            UUID btRequestId,
            boolean succeed) {
        AdLog.isDebugEnabled();
        /**
         * Selected-instance keys have the form key_could_smith_instance_id,placementId,groupId.
         */
        Map<String, ?> allStrategies = CommonHelper.getPrefs(context)
                .getAll();
        // Every stored preference key is scanned, so one result can update several placements and
        // groups that selected the same instance.
        if (null != allStrategies) {
            Set<String> keys = allStrategies.keySet();
            for (String key : keys) {
                if (key.startsWith("key_could_smith_instance_id")) {
                    String[] split = key.split(",");
                    // Keys not split into exactly placement and group are ignored here;
                    // collectExpiredKeys is where such keys are collected.
                    if (split.length == 3) {
                        final String placementId = split[1];
                        String groupIdStr = split[2];
                        long feedBackInstanceId = CommonHelper
                                .getLong(context, key, -1L);
                        // Only groups whose saved selection is the instance that produced this
                        // result are updated.
                        if (instanceId == feedBackInstanceId) {
                            final long groupId = Long.parseLong(groupIdStr);
                            //add listener and get controller data
                            AdCacheManager.getInstance()
                                    .getControllerDataAsync(placementId, controllerData -> {
                                        // Runs when the controller data arrives;
                                        // updateGroupStrategy returns without changes if it is
                                        // null.
                                        updateGroupStrategy(groupId, context,
                                                placementId,
                                                succeed, instanceId, btRequestId, controllerData);
                                    });
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves the selected instance of the group and resets its success and failure counts.
     *
     * @param placementId The placement id.
     * @param groupId The group id.
     * @param instanceId The ad id.
     */
    private static void saveSelectedInstance(Context context, String placementId,
            long groupId, long instanceId) {
        AdLog.isDebugEnabled();

        // Writing the selection and zeroing both counts together starts a fresh measuring window
        // for the new instance.
        CommonHelper.putLong(context,
                instanceIdKey(placementId, groupId), instanceId);
        CommonHelper.putInt(context, succeededCountKey(placementId, groupId), 0);
        CommonHelper.putInt(context, failedCountKey(placementId, groupId), 0);
    }

    /**
     * Degrade to the next ad network
     */
    private static void demoteGroup(Context context, ControllerData controllerData,
            String placementId, GroupData targetGroupData, long instanceId, UUID btRequestId) {
        if (null != targetGroupData.getAdList()) {
            int nextPosition = -1;
            AdDataInfo source = null;
            // The loop does not break, so with duplicate instance ids the last match is used; no
            // match leaves the position at -1.
            for (int index = 0; index < targetGroupData.getAdList().size(); index++) {
                if (targetGroupData.getAdList().get(index).getInstanceId() == instanceId) {
                    source = targetGroupData.getAdList().get(index);
                    nextPosition = index;
                }
            }
            // No remaining data, using default ad network
            AdDataInfo adDataInfo;
            // Any position before the last moves one step down the list; an unmatched instance
            // (-1) therefore moves to index 0, with no report since source is null.
            if (nextPosition < targetGroupData.getAdList().size() - 1) {
                adDataInfo = targetGroupData.getAdList().get(nextPosition + 1);
                // Level change type 2 marks a demotion, reported only when the source instance was
                // found in the group.
                if (adDataInfo != null && source != null) {
                    AdReportHelper.reportCloudSmithLevelChange(
                            controllerData.getStrategyId(), controllerData.getCountry(),
                            placementId, source, btRequestId, adDataInfo, 2);
                }
            } else {
                // At the last position the choice falls back to the default level, and
                // pickDefaultAd already saves it before the save below writes the same value
                // again.
                adDataInfo = pickDefaultAd(context, placementId, targetGroupData);
            }
            if (null != adDataInfo) {
                long selectInstanceId = adDataInfo.getInstanceId();
                // Saving also resets the counts, so the new instance needs a full threshold of
                // results before it can move again.
                saveSelectedInstance(context, placementId, targetGroupData.getGroupId(),
                        selectInstanceId);
                AdLog.isDebugEnabled();
            } else {
                AdLog.isDebugEnabled();
            }
        }
    }

    /**
     * Upgrade to the previous ad network.
     */
    private static void promoteGroup(Context context, ControllerData controllerData,
            String placementId, GroupData targetGroupData,
            long instanceId, UUID btRequestId) {
        if (null != targetGroupData.getAdList()) {
            int previousPosition = -1;
            AdDataInfo source = null;
            // As in demoteGroup, the last matching index wins and no match leaves -1.
            for (int index = 0; index < targetGroupData.getAdList().size(); index++) {
                if (targetGroupData.getAdList().get(index).getInstanceId() == instanceId) {
                    source = targetGroupData.getAdList().get(index);
                    previousPosition = index;
                }
            }
            // An instance already at the top, or not found, is left as is without a save, so its
            // counts keep growing and it is checked again on the next result.
            if (previousPosition > 0 && source != null) {
                AdDataInfo adDataInfo = targetGroupData.getAdList().get(previousPosition - 1);
                long selectInstanceId = adDataInfo.getInstanceId();
                saveSelectedInstance(context, placementId, targetGroupData.getGroupId(),
                        selectInstanceId);
                AdReportHelper.reportCloudSmithLevelChange(
                        controllerData.getStrategyId(), controllerData.getCountry(),
                        placementId, source, btRequestId, adDataInfo, 1);
                AdLog.isDebugEnabled();
            } else {
                AdLog.isDebugEnabled();
            }
        }
    }

}
