/*
 * Tracks, for each platform id, ad type and instance id, how many loads succeeded and how many
 * shows happened on the current local date, and decides from their ratio whether that instance is
 * rate limited. recordLoad and recordShow first compare the stored date with doLoad's date string
 * and zero both counters on a change, then increment their own counter. checkShowRate reads the
 * same counters, fetches thresholds through getConsumptionConfig, and treats the instance as
 * limited when shows per load do not exceed the configured scene impression rate. Each of its
 * results goes through updateLimitState, which reports only changes from the last stored state.
 */
package com.fenrovio.android.multi.admanager.waterfall;

import android.content.Context;
import android.text.TextUtils;

import com.draverex.phonebooster.pro.util.CommonHelper;
import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.data.AdnData;
import com.fenrovio.android.multi.ad.data.ConsumptionConfig;
import com.fenrovio.android.multi.ad.data.ControllerData;
import com.fenrovio.android.multi.ad.data.GlobalConfig;
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;
import com.fenrovio.android.multi.admanager.log.AdLog;

import app.ad.report.AdReportHelper;

import outlined.base.app.util.ContextProvider;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class BaseLimiter {

    /**
     * Each key is the text from ContextProvider.concat with the instance id appended, giving every
     * platform, ad type and instance its own date, last-limit, load and show entries.
     */
    private static String dateKey(int platformId, int adType, long instanceId) {
        StringBuilder builder = new StringBuilder(ContextProvider.concat("key_adn_date_show_rate,", platformId, ",", adType, ","));
        builder.append(instanceId);
        return builder.toString();
    }

    private static String lastLimitKey(int platformId, int adType, long instanceId) {
        StringBuilder builder = new StringBuilder(ContextProvider.concat("key_adn_last_limit,", platformId, ",", adType, ","));
        builder.append(instanceId);
        return builder.toString();
    }

    private static String loadSuccessCountKey(int platformId, int adType, long instanceId) {
        StringBuilder builder = new StringBuilder(ContextProvider.concat("key_adn_load_success_count,", platformId, ",", adType, ","));
        builder.append(instanceId);
        return builder.toString();
    }

    private static String showCountKey(int platformId, int adType, long instanceId) {
        StringBuilder builder = new StringBuilder(ContextProvider.concat("key_adn_show_count,", platformId, ",", adType, ","));
        builder.append(instanceId);
        return builder.toString();
    }

    /**
     * Lookup order is the ad network's entry for this ad type, then its "global" entry, then the
     * global config's entry for the type, then its "global" entry; the result is null when none
     * exist. A key that is present but maps to null falls through to the next step.
     */
    private static ConsumptionConfig getConsumptionConfig(int platformId, int adType) {
        String adTypeKey = String.valueOf(adType);
        ConsumptionConfig consumptionConfig = null;
        AdnData adnData = AdCacheManager.getInstance().getAdnData(platformId);
        if (!(adnData == null || adnData.getConsumptionConfig() == null)) {
            if (adnData.getConsumptionConfig().containsKey(adTypeKey)) {
                consumptionConfig = adnData.getConsumptionConfig().get(adTypeKey);
            }
            if (consumptionConfig == null && adnData.getConsumptionConfig().containsKey("global")) {
                consumptionConfig = adnData.getConsumptionConfig().get("global");
            }
        }
        if (consumptionConfig != null) {
            return consumptionConfig;
        }
        GlobalConfig globalConfig = AdCacheManager.getInstance().getGlobalConfig();
        if (globalConfig == null || globalConfig.getConsumptionConfig() == null) {
            return consumptionConfig;
        }
        if (globalConfig.getConsumptionConfig().containsKey(adTypeKey)) {
            consumptionConfig = globalConfig.getConsumptionConfig().get(adTypeKey);
        }
        if (consumptionConfig != null || !globalConfig.getConsumptionConfig().containsKey("global")) {
            return consumptionConfig;
        }
        return globalConfig.getConsumptionConfig().get("global");
    }

    /**
     * Local date as yyyy-MM-dd; Locale.ENGLISH keeps the digits ASCII, so the stored string
     * compares equal whatever the device locale.
     */
    public static String doLoad() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Calendar.getInstance().getTime());
    }

    private static String getStoredDate(Context context, int platformId, long instanceId, int adType) {
        return CommonHelper.getStringOrEmpty(context, dateKey(platformId, adType, instanceId));
    }

    /**
     * Returns true only when the day's counters are current, loads reach the success threshold and
     * the show rate does not exceed sceneImprRate; every other path returns false.
     */
    public static boolean checkShowRate(Context context, AdDataInfo adDataInfo) {
        if (adDataInfo == null) {
            return false;
        }
        int platformId = adDataInfo.getPlatformId();
        int adType = adDataInfo.getAdType();
        long instanceId = adDataInfo.getInstanceId();
        String doLoad = doLoad();
        String storedDate = getStoredDate(context, platformId, instanceId, adType);
        if (TextUtils.isEmpty(storedDate)) {
            updateLimitState(context, adDataInfo, false);
            return false;
        } else if (!TextUtils.equals(doLoad, storedDate)) {
            updateLimitState(context, adDataInfo, false);
            return false;
        } else {
            int loadCount = CommonHelper.getInteger(context, loadSuccessCountKey(platformId, adType, instanceId), 0);
            int showCount = CommonHelper.getInteger(context, showCountKey(platformId, adType, instanceId), 0);
            // This check also keeps the division below from dividing by zero.
            if (loadCount == 0) {
                updateLimitState(context, adDataInfo, false);
                return false;
            }
            ConsumptionConfig config = getConsumptionConfig(platformId, adType);
            // Without a config, at least 3 successful loads are needed before the rate is judged.
            int successThreshold = config != null ? config.getSuccessThreshold() : 3;
            if (loadCount < successThreshold) {
                updateLimitState(context, adDataInfo, false);
                return false;
            }
            ConsumptionConfig rateConfig = getConsumptionConfig(platformId, adType);
            double sceneImprRate = rateConfig != null ? rateConfig.getSceneImprRate() : 0.0d;
            // A missing config or a non-positive rate turns the limit off.
            if (sceneImprRate <= 0.0d) {
                updateLimitState(context, adDataInfo, false);
                return false;
            }
            try {
                // Divides to 3 decimals with BigDecimal's half-up mode (4). For example, 2 shows
                // over 3 loads give 0.667, so against a rate of 0.7 diff is about -0.033 and the
                // instance is limited; 5 shows over 4 loads give 1.25 and it is not.
                double rate = new BigDecimal(showCount).divide(new BigDecimal(loadCount), 3, 4).doubleValue();
                AdLog.error2("d: " + rate);
                double diff = rate - sceneImprRate;
                AdLog.error2("diff: " + diff);
                // A rate exactly equal to sceneImprRate also counts as limited.
                boolean limited = diff <= 0.0d;
                updateLimitState(context, adDataInfo, limited);
                return limited;
            } catch (Exception e) {
                AdLog.error2("admob show load rate error: " + e.getMessage());
                updateLimitState(context, adDataInfo, false);
            }
        }
        return false;
    }

    /**
     * Reports 1 for limited and 2 for not limited, then stores that state. With no controller data
     * nothing is stored, so the next change check fires again.
     */
    static void reportRateLimit(AdDataInfo adDataInfo, boolean limited, Context context, ControllerData controllerData) {
        if (controllerData != null) {
            AdReportHelper.reportLimit(controllerData.getStrategyId(), controllerData.getCountry(), controllerData.getPlacementId(), adDataInfo, RequestLimitType.CONSUMPTION_RATE_LIMITED, limited ? 1 : 2);
            CommonHelper.putBoolean(context, lastLimitKey(adDataInfo.getPlatformId(), adDataInfo.getAdType(), adDataInfo.getInstanceId()), limited);
        }
    }

    /**
     * An empty stored date also differs from today's string, so a first record sets the date and
     * zeroes both counters. For example, the first load of a day stores 1, and the next reads 1
     * and stores 2.
     */
    public static void recordLoad(Context context, int platformId, int adType, long instanceId) {
        String doLoad = doLoad();
        String storedDate = getStoredDate(context, platformId, instanceId, adType);
        if (TextUtils.isEmpty(storedDate)) {
            setDate(context, platformId, adType, instanceId, doLoad);
        }
        if (!TextUtils.equals(doLoad, storedDate)) {
            setDate(context, platformId, adType, instanceId, doLoad);
            setLoadCount(context, platformId, adType, instanceId, 0);
            setShowCount(context, platformId, adType, instanceId, 0);
        }
        String key = loadSuccessCountKey(platformId, adType, instanceId);
        setLoadCount(context, platformId, adType, instanceId, CommonHelper.getInteger(context, key, 0).intValue() + 1);
    }

    /**
     * Mirrors recordLoad but increments the show counter; zeroing both counters keeps loads and
     * shows on the same day.
     */
    public static void recordShow(Context context, int platformId, int adType, long instanceId) {
        String doLoad = doLoad();
        String storedDate = getStoredDate(context, platformId, instanceId, adType);
        if (TextUtils.isEmpty(storedDate)) {
            setDate(context, platformId, adType, instanceId, doLoad);
        }
        if (!TextUtils.equals(doLoad, storedDate)) {
            setDate(context, platformId, adType, instanceId, doLoad);
            setLoadCount(context, platformId, adType, instanceId, 0);
            setShowCount(context, platformId, adType, instanceId, 0);
        }
        String key = showCountKey(platformId, adType, instanceId);
        setShowCount(context, platformId, adType, instanceId, CommonHelper.getInteger(context, key, 0).intValue() + 1);
    }

    /**
     * Compares against the stored last state, which defaults to false, so a first false result
     * reports nothing. The stored state is written only in reportRateLimit after the asynchronous
     * controller lookup, so checks made before that lookup returns may request again.
     */
    private static void updateLimitState(Context context, AdDataInfo adDataInfo, boolean limited) {
        if (CommonHelper.getBoolean(context, lastLimitKey(adDataInfo.getPlatformId(), adDataInfo.getAdType(), adDataInfo.getInstanceId()), false) != limited) {
            AdCacheManager.getInstance().getControllerDataAsync(adDataInfo.getPlacementId(),
                controllerData -> reportRateLimit(adDataInfo, limited, context, controllerData));
        }
    }

    private static void setLoadCount(Context context, int platformId, int adType, long instanceId, int count) {
        CommonHelper.putInt(context, BaseLimiter.loadSuccessCountKey(platformId, adType, instanceId), count);
    }

    private static void setShowCount(Context context, int platformId, int adType, long instanceId, int count) {
        CommonHelper.putInt(context, BaseLimiter.showCountKey(platformId, adType, instanceId), count);
    }

    private static void setDate(Context context, int platformId, int adType, long instanceId, String str) {
        CommonHelper.putString(context, BaseLimiter.dateKey(platformId, adType, instanceId), str);
    }
}
