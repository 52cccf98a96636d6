/*
 * Limits how often one ad source may be requested: a record of "windowStartMillis,count" per
 * source instance in shared preferences marks a fixed window, and new requests are refused once
 * the count reaches the configured limit inside it. recordRequestCount advances or restarts the
 * window after a request, and isRequestFrequencyAllowed reads it before the next one. Both resolve
 * the interval and limit from the ad source, then its platform, then the global config. Each check
 * compares the result with the last stored limited flag and, only when it changes, fetches
 * controller data asynchronously to report and store the new flag.
 */
package com.fenrovio.android.multi.admanager.waterfall;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.draverex.phonebooster.pro.util.CommonHelper;
import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.data.AdnData;
import com.fenrovio.android.multi.ad.data.ControllerData;
import com.fenrovio.android.multi.ad.data.GlobalConfig;
import com.fenrovio.android.multi.ad.data.RequestFrequencyInterval;
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;
import com.fenrovio.android.multi.admanager.log.AdLog;

import app.ad.report.AdReportHelper;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 请求广告源的频控限制
 */
public class FrequencyLimiter {

    /**
     * Returns false only when a valid record exists, the limit is positive, the window has not
     * expired and the count has reached the limit; every other path, including a missing or
     * malformed record or no config, returns true.
     */
    public static boolean isRequestFrequencyAllowed(Context context, String placementId, AdDataInfo adInfo) {
        boolean isAllowed = true;
        String key = countTimeInfoKey(adInfo.getInstanceId());
        //在指定的间隔时间内，设置一个请求次数上限，超过上限就过滤丢弃不做load请求.
        String adLoadCountTimeInfo = CommonHelper.getStringOrEmpty(context, key);
        // An empty value or one that does not split into exactly two parts skips the check and
        // counts as allowed; a part that is not a number makes parseLong or parseInt throw.
        if (!TextUtils.isEmpty(adLoadCountTimeInfo)) {
            String split[] = adLoadCountTimeInfo.split(",");
            if (split.length == 2) {
                long lastLoadCountTime = Long.parseLong(split[0]);
                int count = Integer.parseInt(split[1]);
                if (AdLog.isDebugEnabled()) {
                    new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Locale.US).format(lastLoadCountTime);
                    AdLog.isDebugEnabled();
                }
                int limit = 0;
                long interval = 0;
                // With no config found, limit stays 0, so the check at the end can never block.
                RequestFrequencyInterval requestFrequencyInterval = getFrequencyInterval(adInfo);
                if (requestFrequencyInterval != null) {
                    // The config gives seconds; multiplying by 1000L yields milliseconds as a
                    // long.
                    interval = requestFrequencyInterval.getInterval() * 1000L;
                    limit = requestFrequencyInterval.getLimit();
                    if (AdLog.isDebugEnabled()) {
                        AdLog.isDebugEnabled();
                    }
                }
                final long currentTime = System.currentTimeMillis();
                if (AdLog.isDebugEnabled()) {
                    AdLog.isDebugEnabled();
                }
                // Example: interval 60 s, limit 3, stored "1000000,3", now 1030000: 30000 < 60000
                // and 3 >= 3, so blocked; at now 1061000 the window has passed and the request is
                // allowed.
                if (limit > 0 && (currentTime - lastLoadCountTime) < interval && count >= limit) {
                    isAllowed = false;
                }
                // Runs on both outcomes so a switch between limited and not limited gets reported.
                saveFrequencyLimitState(context, adInfo, !isAllowed);
                return isAllowed;
            }
        }
        AdLog.isDebugEnabled();
        saveFrequencyLimitState(context, adInfo, false);
        return isAllowed;
    }

    /**
     * 收集频控 保存key 会被移除
     */
    public static void collectLoadCountKeys(List<Long> validAdInfoIds, String key, List<String> mneedRemoveKeys) {
        // Keys look like "prefix,adInfoId"; for an id not in the valid list, both its count key
        // and its last-limit key are queued for removal, while a key without exactly one comma is
        // queued as-is and a non-numeric id makes parseLong throw.
        if (key.startsWith("key_ad_load_count_time_info")) {
            //老数据 判断一下 不是adInfoId的可以直接移除
            String[] split = key.split(",");
            if (split.length == 2) {
                long adInfoId = Long.parseLong(split[1]);
                if (!validAdInfoIds.contains(adInfoId)) {
                    mneedRemoveKeys.add(countTimeInfoKey(adInfoId));
                    AdLog.isDebugEnabled();
                    mneedRemoveKeys.add(lastLimitKey(adInfoId));
                    AdLog.isDebugEnabled();
                }
            } else {
                //老广告数据可以直接清除
                AdLog.isDebugEnabled();
                mneedRemoveKeys.add(key);
            }
        }
    }

    /**
     * 优先下发的 广告源级别的 frequencyInterval
     */
    private static RequestFrequencyInterval getFrequencyInterval(AdDataInfo adInfo) {
        // Lookup order is the ad source, then its platform, then the global config; the first
        // non-null interval wins and null means no frequency limit.
        RequestFrequencyInterval requestFrequencyInterval = adInfo.getRequestFrequencyInterval();
        if (requestFrequencyInterval == null) {
            //其次使用广告平台级别的 frequencyInterval
            AdnData adnData = AdCacheManager.getInstance().getAdnData(adInfo.getPlatformId());
            if (adnData != null) {
                requestFrequencyInterval = adnData.getRequestFrequencyInterval();
            }
        }

        if (requestFrequencyInterval == null) {
            GlobalConfig currentGlobalConfig = AdCacheManager.getInstance().getGlobalConfig();
            if (currentGlobalConfig != null) {
                requestFrequencyInterval = currentGlobalConfig.getRequestFrequencyInterval();
            }
        }
        return requestFrequencyInterval;
    }

    private static String countTimeInfoKey(long adInfoId) {
        return "key_ad_load_count_time_info," + adInfoId;
    }

    private static String lastLimitKey(long adInfoId) {
        return "key_ad_load_last_limit," + adInfoId;
    }

    /**
     * Nothing is reported or stored when controller data is null, so the stored flag stays
     * unchanged and the next differing check tries again.
     */
    static void reportFrequencyLimit(AdDataInfo adInfo, boolean limited, Context context, ControllerData data) {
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
                RequestLimitType.REQUEST_FREQUENCY_LIMITED,
                limited ? 1 : 2
        );
        CommonHelper.putBoolean(context, lastLimitKey(adInfo.getInstanceId()), limited);
    }

    /**
     * The last-limited flag is only read here; it is written in reportFrequencyLimit once the
     * report is sent.
     */
    private static void saveFrequencyLimitState(Context context, AdDataInfo adInfo, boolean limited) {
        boolean lastLimited = false;
        String key = lastLimitKey(adInfo.getInstanceId());
        SharedPreferences pref = CommonHelper.getPrefs(context);
        if (pref != null) {
            lastLimited = pref.getBoolean(key, false);
        }
        //发送打点，上次频控状态与当前频控的状态不一致
        if (lastLimited != limited) {
            AdCacheManager.getInstance().getControllerDataAsync(adInfo.getPlacementId(),
                    data -> {
                        reportFrequencyLimit(adInfo, limited, context, data);
                    });
        }
    }

    /**
     * 根据广告单元，计算请求次数
     */
    public static void recordRequestCount(Context context, String placementId, AdDataInfo adInfo) {
        // With no config this returns before writing, so the counter does not advance.
        String key = countTimeInfoKey(adInfo.getInstanceId());
        long lastLoadCountTime = 0;
        int count = 0;
        String adLoadCountTimeInfo = CommonHelper.getStringOrEmpty(context, key);
        if (!TextUtils.isEmpty(adLoadCountTimeInfo)) {
            String split[] = adLoadCountTimeInfo.split(",");
            if (split.length == 2) {
                lastLoadCountTime = Long.parseLong(split[0]);
                count = Integer.parseInt(split[1]);
                if (AdLog.isDebugEnabled()) {
                    new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Locale.US).format(lastLoadCountTime);
                    AdLog.isDebugEnabled();
                }
            }
        }
        RequestFrequencyInterval requestFrequencyInterval = getFrequencyInterval(adInfo);
        if (requestFrequencyInterval == null) {
            return;
        }

        long temp = requestFrequencyInterval.getInterval() * 1000L;
        final long currentTime = System.currentTimeMillis();
        // A missing record leaves the start at 0, so the first call opens a new window. Example:
        // interval 60 s, start 1000000, count 2; now 1020000 gives count 3, now 1070000 restarts
        // at "1070000,1".
        if (currentTime - lastLoadCountTime >= temp) {
            lastLoadCountTime = currentTime;
            count = 1;
        } else {
            //频控时间内，记录次数叠加
            count++;
        }
        if (AdLog.isDebugEnabled()) {
            new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Locale.US).format(lastLoadCountTime);
            AdLog.isDebugEnabled();
        }
        // Stored in the same "millis,count" form that isRequestFrequencyAllowed parses.
        CommonHelper.putString(context, key, lastLoadCountTime + "," + count);
    }


}
