/*
 * Helpers for a placement's waterfall of ad instances: removing stored settings of instances no
 * longer configured, selecting ads and merging bid results into their order, and recording loads,
 * requests and shows with the limiters. requestBidAndSort filters ads through CloudSmithHelper,
 * optionally reports the selection, runs bidding through BidDispatcher, and hands the reordered
 * list to a BidCallback. reportLoad, saveAdRecord and recordAdShow catch every Throwable and
 * report it with a fixed error code instead of passing it to the caller.
 */
package com.fenrovio.android.multi.admanager.waterfall;

import android.content.Context;
import android.util.LongSparseArray;

import com.draverex.phonebooster.pro.util.CommonHelper;
import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.data.ControllerData;
import com.fenrovio.android.multi.ad.data.GroupData;
import com.fenrovio.android.multi.ad.statistics.model.report.ReportData;
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;
import com.fenrovio.android.multi.admanager.cache2.AdDataCache;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.bid.BidResultsCallback;
import com.fenrovio.android.multi.bid.BidDispatcher;
import com.fenrovio.android.multi.bid.BidResult;

import ads.sdk.context.AppContextHolder;
import app.ad.report.AdReportHelper;
import app.ad.report.ReportHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 瀑布流相关操作
 */
public class WaterfallHelper {
    private static final String TAG = "n";
    public static final int DEFAULT_FLAG = 0;

    /**
     * 移除已不属于任何已配置广告实例的本地记录。
     */
    public static void removeStaleSettings(Context context, AdDataCache adDataCache) {
        // Holds the instance id of every ad in every group of every controller. If the controller
        // map is null the list stays empty, so every instance-scoped key checked against it counts
        // as stale.
        ArrayList<Long> instanceIds = new ArrayList<>();
        Map<String, ControllerData> controllerDataMap = adDataCache.getControllerDataMap();
        if (controllerDataMap != null) {
            Iterator<ControllerData> iterator = controllerDataMap.values().iterator();
            while (iterator.hasNext()) {
                List<GroupData> groupDataList = iterator.next().getGroups();
                if (groupDataList != null && !groupDataList.isEmpty()) {
                    for (GroupData groupData : groupDataList) {
                        List<AdDataInfo> adList = groupData.getAdList();
                        if (adList != null && !adList.isEmpty()) {
                            for (AdDataInfo data : adList) {
                                instanceIds.add(data.getInstanceId());
                            }
                        }
                    }
                }
            }
        }
        ArrayList<String> targets = new ArrayList<>();
        // Every stored preference key is offered to each collector, which appends the keys it
        // wants removed to targets; removal happens only after all keys are examined.
        Map<String, ?> prefs = CommonHelper.getPrefs(context).getAll();
        for (String key : prefs.keySet()) {
            CloudSmithHelper.collectExpiredKeys(adDataCache, key, targets);
            FrequencyLimiter.collectLoadCountKeys(instanceIds, key, targets);
            RetryLimiter.collectLoadFailKeys(instanceIds, key, targets);
            ShowFrequencyManager.collectStaleKeys(instanceIds, key, targets);
        }
        if (!targets.isEmpty()) {
            targets.size();
            AdLog.isDebugEnabled();
            for (String key : targets) {
                CommonHelper.removeKey(context, key);
            }
        }
    }

    /**
     * Filter the ads data by [CloudSmithHelper#selectAds], request bidding by [BidDispatcher]
     * and insert the bid ads into the list by weight ecpm.
     *
     * @param controllerData The controller data to handle.
     * @param listener The result listener.
     */
    public static void requestBidAndSort(Context context, final ControllerData controllerData,
            final BidCallback listener) {
        AdLog.isDebugEnabled();
        StringBuilder removeList = new StringBuilder();
        final List<AdDataInfo> ads = CloudSmithHelper.selectAds(context, controllerData, removeList);
        String finalList = joinInstanceIds(ads);
        AdLog.isDebugEnabled();
        AdLog.isDebugEnabled();
        // Holds removeList without its last character, or stays empty when nothing was removed.
        String re = "";
        if (removeList.length() > 0) {
            re = removeList.substring(0, removeList.length() - 1);
        }
        try {
            // The selection report is built only when an ad listener is registered. Its content
            // looks like placementId=5;in_list=1,2,3;final_list=1,3;remove_list=2. Any failure
            // here is printed and bidding still starts.
            if (AdCacheManager.getInstance().getAdListener() != null) {
                StringBuilder builder = new StringBuilder();
                builder.append("placementId=")
                        .append(controllerData.getPlacementId()).append(";");
                builder.append("in_list=");
                builder.append(joinInstanceIds(CloudSmithHelper.flattenAds(controllerData)));
                builder.append(";final_list=");
                builder.append(finalList).append(";");
                builder.append("remove_list=");
                builder.append(re);
                int reportFlag = AdReportHelper.reportFlag;
                ReportData errorData = new ReportData();
                errorData.setContent(builder.toString());
                ReportHelper.report(errorData);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // ads is captured by the callback and changed in place with removeAll and add, so the list
        // from selectAds must be modifiable.
        BidDispatcher.startBidding(controllerData.getPlacementId(), ads, new BidResultsCallback() {
            @Override
            public void onBids(LongSparseArray<BidResult> array) {
                AdLog.isDebugEnabled();
                List<AdDataInfo> bidAds = new ArrayList<>();
                List<AdDataInfo> unbidAds = new ArrayList<>();
                for (AdDataInfo ad : ads) {
                    // Ads with bid type 0 keep their positions. Bidding ads with a result get it
                    // attached and move to bidAds, while bidding ads without one go to unbidAds
                    // and are left out of the result.
                    if (ad.getBidType() == 0) {
                        // Not need bid, just ignore.
                    } else if (array.get(ad.getInstanceId()) != null) {
                        ad.setBidInfo(array.get(ad.getInstanceId()));
                        bidAds.add(ad);
                    } else {
                        unbidAds.add(ad);
                    }
                }
                ads.removeAll(bidAds);
                ads.removeAll(unbidAds);
                // 分割处理后拼接
                for (int i = 0, size = bidAds.size(); i < size; i++) {
                    // Re-sort the list by weight ecpm.
                    AdDataInfo ad = bidAds.remove(0);
                    int index = ads.size();
                    for (int j = 0; j < ads.size(); j++) {
                        if (ad.getWeightEcpm() > ads.get(j).getWeightEcpm()) {
                            index = j;
                            break;
                        }
                    }
                    ads.add(index, ad);
                }
                if (AdLog.isDebugEnabled()) {
                    joinInstanceIds(ads);
                    AdLog.isDebugEnabled();
                }
                // The listener receives the same list object that was filtered and reordered; with
                // a null listener the result is dropped.
                if (listener != null) {
                    listener.onResult(ads);
                }
            }
        });
    }

    /**
     * @param ads The list of ads to join id.
     * @return eg: adId1,adId2
     */
    public static String joinInstanceIds(List<AdDataInfo> ads) {
        // Null or empty gives an empty string. Otherwise ids are joined with commas and the
        // trailing comma is cut, so ids 7 and 12 give "7,12".
        if (null == ads || ads.isEmpty()) {
            return "";
        }
        StringBuilder build = new StringBuilder();
        for (AdDataInfo ad : ads) {
            build.append(ad.getInstanceId());
            build.append(",");
        }
        return build.substring(0, build.length() - 1);
    }

    /**
     * Report load information.
     *  @param placementId for reporting error.
     * @param flag The load task flag.
     */
    public static void reportLoad(long placementId, UUID flag) {
        try {
            // Without a network connection nothing is refreshed or recorded.
            if (!CommonHelper.isNetworkConnected()) {
                return;
            }
            Context context = AppContextHolder.getInstance().getContext();
            CloudSmithHelper.refreshPlacementStrategies(context, placementId, flag, false);
            // Each call counts as one load failure for the placement.
            RetryLimiter.recordLoadFailure(context, placementId, 1);
        } catch (Throwable e) {
            // Failures are swallowed and reported with code -3006.
            AdReportHelper.reportError(-3006, e, "", 0, placementId, 0, null);
        }
    }

    /**
     * Save the request info for [FrequencyLimiter].
     *  @param placementId The placement id of the [info] owner.
     * @param ad The ad info to check count limit.
     */
    public static void saveAdRecord(String placementId, AdDataInfo ad) {
        if (null == ad) {
            return;
        }
        try {
            FrequencyLimiter.recordRequestCount(AppContextHolder.getInstance().getContext(), placementId, ad);
        } catch (Throwable e) {
            // A failure while reporting the first error is only printed, so neither error reaches
            // the caller.
            try {
                AdReportHelper.reportError(-3004, e, placementId, ad.getAdType(), ad.getInstanceId(),
                        ad.getPlatformId(), null);
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Record that the ad has been shown.
     *  @param adNetwork The platform.
     * @param adpid The ad type.
     * @param instanceId The id passed to the base limiter.
     * @param info The info of the ad;
     */
    public static void recordAdShow(int adNetwork, int adpid, long instanceId, AdDataInfo info) {
        try {
            Context context = AppContextHolder.getInstance().getContext();
            // The separately passed instanceId goes to BaseLimiter, while ShowFrequencyManager
            // reads platform, type and instance id from info itself. If BaseLimiter throws, the
            // show is not recorded in ShowFrequencyManager.
            BaseLimiter.recordShow(context, adNetwork, adpid, instanceId);
            ShowFrequencyManager.getInstance().recordShow(info);
        } catch (Throwable e) {
            AdReportHelper.reportError(-3007, e, "", adpid, 0L, adNetwork, null);
        }
    }

    /**
     * 请求竞价回来后回调其结果。
     */
    public interface BidCallback {

        /**
         * Called from the bidding callback with the ordered ads that were kept.
         */
        void onResult(List<AdDataInfo> adList);
    }
}
