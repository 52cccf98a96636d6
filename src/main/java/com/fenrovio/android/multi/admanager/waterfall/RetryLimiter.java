/*
 * Backs off requests to an ad source after load failures: per source instance it stores a failure
 * count, a failure time and the last limited flag in shared preferences. recordLoadFailure updates
 * count and time; isRetryLimited picks the back-off tier whose failure threshold is the largest
 * one not above the count and blocks while the time since the failure is within that tier's
 * seconds. Tiers come from the ad source, then the platform, then the global config, else from a
 * default map whose tiers are all zero, meaning no limit. A change of the limited state is
 * reported through asynchronously fetched controller data.
 */
package com.fenrovio.android.multi.admanager.waterfall;

import android.content.Context;

import com.draverex.phonebooster.pro.util.CommonHelper;
import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.data.AdnData;
import com.fenrovio.android.multi.ad.data.ControllerData;
import com.fenrovio.android.multi.ad.data.GlobalConfig;
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;
import com.fenrovio.android.multi.admanager.log.AdLog;

import app.ad.report.AdReportHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 *   重试频控的key
 * key_ad_load_fail_count,adInfoId       表示广告单元load失败的次数
 * key_ad_load_fail_time,adInfoId        表示广告单元load失败的时间
 * key_ad_load_fail_last_limit,adInfoId  最后一次广告重试频控状态，true 表示频控，false，false表示未频控（减少打点）
 *
 *
 *   重试频控的规则
 * 根据 requestRetryInterval 位置来判断，比如requestRetryInterval 配置为{"2":180,"5":600,"8":1800,"10":3600}
 * 1, 如果加载失败次数大于 == 10,则根据对应的时间（3600） 来控制
 * 2，如果加载失败次数大于8并且小于10, 则根据对应的时间（1800） 来控制
 * 3，如果加载失败次数大于5并且小于8, 则根据对应的时间（600） 来控制
 *
 */
public class RetryLimiter {

    /**
     * A tier value of 0 means no back-off; as the argument to recordLoadFailure it resets the
     * failure record.
     */
    public static final int NO_VALUE = 0;

    //缓存 默认的频控参数 重试控制
    private static TreeMap<String, Integer> cache;

    /**
     * For an id missing from the list, its count, time and last-limit keys are all queued for
     * removal; only keys starting with the count prefix are examined, and a key without exactly
     * one comma is queued as-is.
     */
    public static void collectLoadFailKeys(List<Long> adInfoId, String key, List<String> mneedRemoveKeys) {
        if (key.startsWith("key_ad_load_fail_count")) {
            //判断是否是老数据
            String[] split = key.split(",");
            if (split.length == 2) {
                long aLong = Long.parseLong(split[1]);
                if (!adInfoId.contains(aLong)) {
                    mneedRemoveKeys.add(failCountKey(aLong));
                    AdLog.isDebugEnabled();
                    mneedRemoveKeys.add(failTimeKey(aLong));
                    AdLog.isDebugEnabled();
                    mneedRemoveKeys.add(failLastLimitKey(aLong));
                    AdLog.isDebugEnabled();
                }
            } else {
                //老广告数据可以直接清除
                AdLog.isDebugEnabled();
                mneedRemoveKeys.add(key);
            }
        }
    }

    private static String failCountKey(long adInfoId) {
        return "key_ad_load_fail_count," + adInfoId;
    }

    private static String failLastLimitKey(long adInfoId) {
        return "key_ad_load_fail_last_limit," + adInfoId;
    }

    private static String failTimeKey(long adInfoId) {
        return "key_ad_load_fail_time," + adInfoId;
    }

    /**
     * Empty or null maps at a level are skipped, so an empty source config falls through to the
     * platform and then the global config.
     */
    public static TreeMap<String, Integer> getRequestRetryIntervals(AdDataInfo adInfo) {
        //优先下发的 广告源级别的 requestRetryInterval
        if (adInfo.getRequestRetryInterval() != null && !adInfo.getRequestRetryInterval().isEmpty()) {
            return sortedIntervalMap(adInfo.getRequestRetryInterval());
        }
        //其次使用广告平台级别的配置
        AdnData adnData = AdCacheManager.getInstance().getAdnData(adInfo.getPlatformId());
        if (adnData != null && adnData.getRequestRetryInterval() != null && !adnData.getRequestRetryInterval().isEmpty()) {
            return sortedIntervalMap(adnData.getRequestRetryInterval());
        }
        // 如果都没有 则使用全局配置
        GlobalConfig currentGlobalConfig = AdCacheManager.getInstance().getGlobalConfig();
        if (currentGlobalConfig != null && currentGlobalConfig.getRequestRetryInterval() != null && !currentGlobalConfig.getRequestRetryInterval().isEmpty()) {
            return sortedIntervalMap(currentGlobalConfig.getRequestRetryInterval());
        }

        // The default map is built once and the same instance is returned on each call, so a
        // change made to it by a caller would show up in later calls.
        if (cache == null || cache.isEmpty()) {
            if (cache == null) {
                cache = new TreeMap<>();
            }
            //默认值
            cache.put("2", NO_VALUE);
            cache.put("5", NO_VALUE);
            cache.put("8", NO_VALUE);
            cache.put("10", NO_VALUE);
        }

        return cache;
    }

    private static TreeMap<String, Integer> sortedIntervalMap(Map<String, Integer> requestRetryInterval) {
        TreeMap<String, Integer> sorted = new TreeMap<>();
        if (requestRetryInterval != null) {
            ArrayList<String> keys = new ArrayList<>(requestRetryInterval.keySet());
            // The TreeMap still orders its keys as strings, so "10" precedes "2"; isRetryLimited
            // rebuilds numeric order with a TreeSet of Integer. A null tier value makes
            // requireNonNull throw NullPointerException.
            Collections.sort(keys, IntStringComparator.INSTANCE);
            for (String key : keys) {
                Integer interval = requestRetryInterval.get(key);
                Objects.requireNonNull(interval);
                sorted.put(key, interval);
            }
        }
        return sorted;
    }


    /**
     * Returns true only when a positive tier applies and the last failure time is within that many
     * seconds of now.
     */
    public static boolean isRetryLimited(Context context, AdDataInfo adInfo) {
        final long adId = adInfo.getInstanceId();
        int failCount = CommonHelper.getInteger(context, failCountKey(adId), 0);
        if (AdLog.isDebugEnabled()) {
            AdLog.isDebugEnabled();
        }

        long loadFailLimitTime = NO_VALUE; //表示广告源过了失败频控限制的配置，单位秒
        // A count of 0, as after a reset, is never limited.
        if (failCount != 0) {
            //failCount != 0 表示存在加载失败记录
            try {
                TreeMap<String, Integer> requestRetryIntervals = getRequestRetryIntervals(adInfo);
                TreeSet<Integer> keysI = new TreeSet<>();
                for (Map.Entry<String, Integer> entry : requestRetryIntervals.entrySet()) {
                    keysI.add(Integer.parseInt(entry.getKey()));
                }
                // An empty map makes the index -1 throw; that, a non-numeric key or a null value
                // is caught below and leaves the limit at 0, so the request is allowed.
                Integer[] keysA = keysI.toArray(new Integer[0]);
                int keyMax = keysA[keysA.length - 1];
                // Example with {"2":180,"5":600,"8":1800,"10":3600}: a count of 12 uses 3600 s; a
                // count of 6 goes to the loop.
                if (failCount >= keyMax) {
                    loadFailLimitTime = requestRetryIntervals.get(String.valueOf(keyMax));
                } else {
                    // Keys run in ascending numeric order, so the last threshold not above the
                    // count wins: for 6, 2 then 5 match and 600 s is kept; for 1 nothing matches
                    // and the limit stays 0.
                    for (int key : keysI) {
                        if (failCount >= key) {
                            //重新赋值
                            loadFailLimitTime = requestRetryIntervals.get(String.valueOf(key));
                        }
                    }
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (AdLog.isDebugEnabled()) {
                AdLog.isDebugEnabled();
            }
        } else {
            saveRetryLimitState(context, adInfo, false);
            return false;
        }
        //没有频控配置则默认 认为不需要频控
        if (loadFailLimitTime <= 0) {
            saveRetryLimitState(context, adInfo, false);
            return false;
        }
        int limitSeconds = (int) loadFailLimitTime;
        // Example: 600 s gives 600000 ms; a failure at 1000000 blocks until 1600000 inclusive.
        long limitMs = limitSeconds * 1000L;

        long failTime = CommonHelper.getLong(context, failTimeKey(adId), 0L);
        if (AdLog.isDebugEnabled()) {
            new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Locale.US).format(failTime);
            AdLog.isDebugEnabled();
            new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Locale.US).format(failTime + limitMs);
            AdLog.isDebugEnabled();
        }
        // A stored time of 0 makes the duration as large as the current time, so any ordinary tier
        // has long passed.
        long duration = System.currentTimeMillis() - failTime;
        if (AdLog.isDebugEnabled()) {
            AdLog.isDebugEnabled();
        }
        boolean limited = duration <= limitMs;
        if (limited) {
            if (AdLog.isDebugEnabled()) {
                AdLog.isDebugEnabled();
            }
            saveRetryLimitState(context, adInfo, true);
            return true;
        } else {
            if (AdLog.isDebugEnabled()) {
                AdLog.isDebugEnabled();
            }
            saveRetryLimitState(context, adInfo, false);
            return false;
        }
    }

    /**
     * Like reportFrequencyLimit but for retry limits, writing the retry last-limit flag only after
     * a report is sent.
     */
    static void reportRetryLimit(AdDataInfo adInfo, boolean limited, Context context, ControllerData data) {
        if (data == null) {
            //adControllerData 为空，则不需要去上报
            return;
        }
        // 1 表示频控，2 表示未频控
        AdReportHelper.reportRequestLimit(
                data.getStrategyId(),
                data.getCountry(),
                data.getPlacementId(),
                adInfo,
                RequestLimitType.REQUEST_RETRY_LIMITED,
                limited ? 1 : 2
        );
        CommonHelper.putBoolean(context, failLastLimitKey(adInfo.getInstanceId()), limited);
    }

    /**
     * The flag is only read here; a null controller data in the callback leaves it unchanged, so
     * later differing checks report again.
     */
    private static void saveRetryLimitState(Context context, AdDataInfo adInfo, boolean limited) {
        String key = failLastLimitKey(adInfo.getInstanceId());
        boolean lastRequestLimited = CommonHelper.getBoolean(context, key, false);
        //判断频控 与上一个状态是否一致，不一致才需要上报
        if (lastRequestLimited != limited) {
            AdCacheManager.getInstance().getControllerDataAsync(adInfo.getPlacementId(),
                    data -> {
                        reportRetryLimit(adInfo, limited, context, data);
                    });
        }
    }

    public static void recordLoadFailure(Context context, long adInfoId, int limitMinute) {
        long nowMillis = System.currentTimeMillis();
        // NO_VALUE resets the record: time 0 and count 0, which isRetryLimited treats as not
        // limited.
        long checkTime = (limitMinute == NO_VALUE) ? 0 : nowMillis;

        CommonHelper.putLong(context, failTimeKey(adInfoId), checkTime);

        //先拿出来失败次数
        int failCount = CommonHelper.getInteger(context, failCountKey(adInfoId), 0);
        //判断当前失败次数 是叠加 还是重置
        int failCountTemp = (limitMinute == NO_VALUE) ? 0 : failCount + limitMinute;
        if (AdLog.isDebugEnabled()) {
            AdLog.isDebugEnabled();
        }
        CommonHelper.putInt(context, failCountKey(adInfoId), failCountTemp);
    }

}
