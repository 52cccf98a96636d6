/*
 * Builds the ordered ad waterfall for a placement, fits bidding ads into it, and prunes stored
 * per-instance counters. reportWaterfall sorts a controller's ads through CloudSmithWaterfall.
 * When an ad listener is registered, it also reports the input, final and removed instance ids,
 * and then passes the sorted list to the callback. applyBids filters a list in place and gets
 * prices from BidDispatcher. Its asynchronous callback reinserts the priced ads by weighted eCPM
 * and hands back the same list object. clearDiscardedAdFreqCounter compares stored preference keys
 * against the instance ids still present in the cache. resetCache records one failed load.
 */
package com.fenrovio.android.multi.admanager.waterfall;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.LongSparseArray;

import com.draverex.phonebooster.pro.util.CommonHelper;
import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.data.ControllerData;
import com.fenrovio.android.multi.ad.data.GroupData;
import com.fenrovio.android.multi.ad.statistics.model.report.ReportData;
import com.fenrovio.android.multi.ad.view.impl.AdPlatform;
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;
import com.fenrovio.android.multi.admanager.cache2.AdDataCache;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.bid.BidDispatcher;
import com.fenrovio.android.multi.bid.BidResult;
import com.fenrovio.android.multi.bid.BidResultsCallback;

import ads.sdk.context.AppContextHolder;
import ads.sdk.core.AdManager;
import app.ad.report.AdReportHelper;
import app.ad.report.ReportHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class MixWaterfallHelper {
    private static final String TAG = "o";
    public static final int RESULT_OK = 0;

    /**
     * Collects every instance id across the cache's controllers, groups and ad lists, then lets
     * four collectors judge each stored preference key against those ids. A null cache or null
     * controller map leaves the id list empty, so the collectors see no valid ids at all.
     */
    public static void clearDiscardedAdFreqCounter(Context context, AdDataCache adDataCache) {
        ArrayList<Long> validInstanceIds = new ArrayList<>();
        if (adDataCache != null) {
            Map<String, ControllerData> controllerDataMap = adDataCache.getControllerDataMap();
            if (controllerDataMap != null) {
                for (ControllerData controllerData : controllerDataMap.values()) {
                    List<GroupData> groups = controllerData.getGroups();
                    if (groups == null || groups.isEmpty()) {
                        continue;
                    }
                    for (GroupData group : groups) {
                        List<AdDataInfo> adList = group.getAdList();
                        if (adList == null || adList.isEmpty()) {
                            continue;
                        }
                        for (AdDataInfo adData : adList) {
                            validInstanceIds.add(adData.getInstanceId());
                        }
                    }
                }
            }
        }
        // collect the stored keys that are to be removed
        ArrayList<String> discardedKeys = new ArrayList<>();
        // Every stored key is offered to all four collectors in turn, and each collector decides
        // on its own whether to append the key to discardedKeys.
        Map<String, ?> sharedMap = CommonHelper.getPrefs(context).getAll();
        Set<String> keys = sharedMap.keySet();
        for (String key : keys) {
            CloudSmithWaterfall.appendPendingKey(adDataCache, key, discardedKeys);
            FrequencyLimiter.collectLoadCountKeys(validInstanceIds, key, discardedKeys);
            RetryLimiter.collectLoadFailKeys(validInstanceIds, key, discardedKeys);
            ShowFrequencyManager.collectStaleKeys(validInstanceIds, key, discardedKeys);
        }
        if (!discardedKeys.isEmpty()) {
            discardedKeys.size();
            AdLog.isDebugEnabled();
            // Each key gets its own editor and apply() call, so the removals are queued one by one
            // rather than committed as a single batch.
            for (String key : discardedKeys) {
                SharedPreferences sp = CommonHelper.getPrefs(context);
                if (sp != null) {
                    SharedPreferences.Editor editor = sp.edit();
                    editor.remove(key);
                    editor.apply();
                }
            }
        }
    }

    /**
     * Mutates adList in place: ads flagged by shouldSkipAd are removed, with their reasons
     * appended to filterInfoList. Platform-10 bid placeholders are also set or cleared here. The
     * result arrives later through the bidding callback, which passes this same list object to
     * callback.onResult.
     */
    public static void applyBids(Context context, ControllerData controllerData, List<AdDataInfo> adList, final WaterfallCallback callback) {
        StringBuilder filterInfoList = new StringBuilder();
        Iterator<AdDataInfo> iterator = adList.iterator();
        while (iterator.hasNext()) {
            AdDataInfo adData = iterator.next();
            boolean filter = CloudSmithWaterfall.shouldSkipAd(context, controllerData.getPlacementId(), adData, filterInfoList);
            if (filter) {
                iterator.remove();
            }
            // This check also runs for an ad that was just removed by the filter, because the
            // removal does not skip the rest of the loop body.
            if (adData.getPlatformId() == 10) {
                AdPlatform platform = AdManager.getInstance().getAd(10);
                // platform 10 not initialized yet: keep a placeholder bid
                if (platform != null && !platform.isInitialized()) {
                    adData.setBidInfo(new BidResult(0.0001D, "USD", "not init", null));
                } else if (adData.getBidInfo() != null) {
                    if (adData.getBidInfo().getMessage() != null && adData.getBidInfo().getMessage().equals("not init")) {
                        adData.setBidInfo(null);
                    }
                }
            }
        }

        BidDispatcher.startBidding(controllerData.getPlacementId(), adList, new BidResultsCallback() {
            @Override
            public void onBids(LongSparseArray<BidResult> results) {
                AdLog.isDebugEnabled();
                List<AdDataInfo> bidUseableList = new ArrayList<>();
                List<AdDataInfo> bidOverList = new ArrayList<>();
                try {
                    for (AdDataInfo adData : adList) {
                        if (adData.getBidType() == 0) {
                            continue;
                        }
                        BidResult result = results.get(adData.getInstanceId());
                        if (result != null) {
                            adData.setBidInfo(results.get(adData.getInstanceId()));
                            bidUseableList.add(adData);
                        } else if (adData.getBidInfo() != null && adData.getBidInfo().getMessage() != null && adData.getBidInfo().getMessage().equals("not init")) {
                            bidUseableList.add(adData);
                        } else {
                            bidOverList.add(adData);
                        }
                    }

                    // After both removals only bidType 0 ads remain. The insertion below places
                    // each usable ad before the first entry with a strictly lower weighted eCPM,
                    // so the result stays descending only if the remaining list already was.
                    adList.removeAll(bidUseableList);
                    adList.removeAll(bidOverList);
                    //竞价Ad按照ecpm写入ad Waterfall
                    for (int bidUseCount = bidUseableList.size(), i = 0; i < bidUseCount; i++) {
                        AdDataInfo bidUseAd = bidUseableList.remove(0);
                        int index = adList.size();
                        for (int j = 0; j < adList.size(); j++) {
                            if (bidUseAd.getWeightEcpm() > adList.get(j).getWeightEcpm()) {
                                index = j;
                                break;
                            }
                        }
                        adList.add(index, bidUseAd);
                    }
                    if (AdLog.isDebugEnabled()) {
                        String joinInstanceIds = joinInstanceIds(adList);
                        AdLog.isDebugEnabled();
                    }
                    if (callback != null) {
                        callback.onResult(adList);
                    }
                } catch (Exception ignored) {

                }
            }
        });
    }

    /**
     * A null controllerData yields an empty list right away. The callback must be non-null,
     * because every path calls it. The sort appends one entry per filtered ad to reasons, each
     * ending with a separator.
     */
    public static void reportWaterfall(Context context, ControllerData controllerData, WaterfallCallback callback) {
        AdLog.isDebugEnabled();

        if (controllerData == null) {
            callback.onResult(Collections.emptyList());
            return;
        }
        // 记录过滤原因
        StringBuilder reasons = new StringBuilder();
        List<AdDataInfo> nextAdDataList = CloudSmithWaterfall.sortAdsByCloudSmith(context, controllerData, reasons);

        String final_list = joinInstanceIds(nextAdDataList);

        AdLog.isDebugEnabled();
        AdLog.isDebugEnabled();

        // drop the trailing separator
        String remove_list = reasons.length() > 0 ? reasons.substring(0, reasons.length() - 1) : "";

        try {
            // The report is only built when a listener is registered. Its content has the form
            // "placementId=…;in_list=…;final_list=…;remove_list=…", and a failure while reporting
            // is printed without blocking the callback below.
            if (AdCacheManager.getInstance().getAdListener() != null) {
                String in_list = joinInstanceIds(CloudSmithWaterfall.flattenAds(controllerData));
                String content = "placementId=" + controllerData.getPlacementId() + ";in_list=" + in_list + ";final_list=" + final_list + ";remove_list=" + remove_list;
                int type = AdReportHelper.reportCode;
                ReportData request = new ReportData();
                request.setContent(content);
                ReportHelper.report(request);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        callback.onResult(nextAdDataList);
    }

    /**
     * Example: instance ids 11, 12 and 13 become "11,12,13". A null or empty list returns ""
     * before the trailing-comma trim could run on an empty builder.
     */
    public static String joinInstanceIds(List<AdDataInfo> adDataList) {
        if (adDataList == null || adDataList.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (AdDataInfo adData : adDataList) {
            sb.append(adData.getInstanceId()).append(",");
        }
        return sb.substring(0, sb.length() - 1);
    }

    /**
     * Records a failed load for one instance: it dispatches a false result for the request and
     * adds one load failure. Does nothing unless CommonHelper.isNetworkConnected() is true. Errors are reported with code
     * -3006, not thrown.
     */
    public static void resetCache(long instanceId, UUID requestId) {
        try {
            if (!CommonHelper.isNetworkConnected()) {
                return;
            }
            Context context = AppContextHolder.getInstance().getContext();
            CloudSmithWaterfall.dispatchInstanceResults(context, instanceId, requestId, false);
            RetryLimiter.recordLoadFailure(context, instanceId, 1);
        } catch (Throwable e) {
            AdReportHelper.reportError(-3006, e, "", 0,  instanceId, 0, null);
        }
    }

    /**
     * Receives the ordered waterfall. After applyBids it is the caller's own list, mutated.
     */
    public interface WaterfallCallback {
        void onResult(List<AdDataInfo> adList);
    }


}
