package app.ad.report;

import android.util.Log;

import android.util.LongSparseArray;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.data.AdExtraInfo;
import com.fenrovio.android.multi.ad.statistics.model.AdReportEnum;
import com.fenrovio.android.multi.ad.statistics.model.report.ReportData;
import com.fenrovio.android.multi.admanager.waterfall.RequestLimitType;
import com.fenrovio.android.multi.bid.BidResult;

import java.util.List;

import app.stat.event.EventUploader;

/**
 * The mediation's report points: each call turns into one {@link ReportData} event (named fields,
 * the ad's strategy/country/request taken from its AdExtraInfo) and goes out through
 * {@link ReportHelper#report}, which queues it for upload.
 */
public class AdReportHelper {
    private static final String TAG = "AdReportHelper";

    /** Report flags and version the callers read; the event format has one version. */
    public static final int DEFAULT_FLAG = 0;
    public static final int reportFlag = DEFAULT_FLAG;
    public static final int reportCode = DEFAULT_FLAG;
    public static final int reportVersion = 1;

    private static ReportData data(AdReportEnum event, AdDataInfo ad) {
        ReportData data = new ReportData(event);
        if (ad != null) {
            data.copyFromAdData(ad.getAdExtraInfo());
            data.put("ad_id", ad.getAdId())
                    .put("instance_id", ad.getInstanceId())
                    .put("ad_platform", ad.getPlatformId())
                    .put("ad_type", ad.getControllerDataAdType())
                    .put("ad_placement_id", ad.getPlacementId())
                    .put("ecpm", ad.getRealEcpm());
        }
        return data;
    }

    private static ReportData data(AdReportEnum event, long strategyId, String country, Object placementId,
                                   Object requestId, AdDataInfo ad) {
        ReportData data = data(event, ad);
        if (strategyId > 0) data.setStrategyId(strategyId);
        if (country != null) data.setCountry(country);
        if (requestId != null) data.setRequestId(String.valueOf(requestId));
        data.put("placement_id", placementId);
        return data;
    }

    private static void send(ReportData data) {
        try {
            ReportHelper.report(data);
        } catch (Throwable e) {
            Log.w(TAG, "report " + data.getEvent() + " failed", e);
        }
    }

    /** Sends what is queued, as the app goes to the background. */
    public static void release() {
        EventUploader.getInstance().upload();
    }

    // ---- network adapters: an ad that could not be shown ----

    public static void report(int platformId, int adType, int errorCode, int thirdCode, String msg) {
        send(new ReportData(AdReportEnum.SHOW_FAIL).put("ad_platform", platformId).put("ad_type", adType)
                .put("error_code", errorCode).put("third_code", thirdCode).put("error_msg", msg));
    }

    public static void reportEvent(int platformId, int adType, int errorCode, int thirdCode, String msg) {
        report(platformId, adType, errorCode, thirdCode, msg);
    }

    public static void reportFailure(int platformId, int adType, int errorCode, int thirdCode, String msg) {
        report(platformId, adType, errorCode, thirdCode, msg);
    }

    /** An app-side ad point event (e.g. the splash's app-open decision). */
    public static void reportAdEvent(String eventId, String adPosition, int adType) {
        send(new ReportData(AdReportEnum.APP_EVENT).put("event_id", eventId).put("ad_position", adPosition)
                .put("ad_type", adType));
    }

    /** An exception caught inside the mediation. */
    public static void reportError(int code, Throwable e, Object scene, int adType, long instanceId, int platformId,
                                   String extra) {
        send(new ReportData(AdReportEnum.ERROR).put("error_code", code).put("scene", scene).put("ad_type", adType)
                .put("instance_id", instanceId).put("ad_platform", platformId).put("extra", extra)
                .put("error_msg", e == null ? null : Log.getStackTraceString(e)));
    }

    public static void reportInitResult(int platformId, boolean success) {
        send(new ReportData(AdReportEnum.SDK_INIT).put("ad_platform", platformId).put("success", success ? 1 : 0));
    }

    // ---- load ----

    public static void reportLoadStart(Object sceneId, Object placementId, Object slotId, Object requestId,
                                       int positionId, AdExtraInfo extraInfo) {
        ReportData data = new ReportData(AdReportEnum.LOAD_START);
        data.copyFromAdData(extraInfo);
        if (requestId != null) data.setRequestId(String.valueOf(requestId));
        send(data.put("scene", sceneId).put("placement_id", placementId).put("slot_id", slotId)
                .put("position_id", positionId));
    }

    /** Result of one network load inside a waterfall step. */
    public static void reportLoadResult(long controllerId, String placementId, String scene, AdDataInfo ad,
                                        Object requestId, long durationMs, String platformName, boolean success) {
        send(data(AdReportEnum.LOAD_RESULT, 0, null, placementId, requestId, ad).put("controller_id", controllerId)
                .put("scene", scene).put("duration", durationMs).put("platform_name", platformName)
                .put("success", success ? 1 : 0));
    }

    /** Result of a whole load of a slot loader. */
    public static void reportLoadResult(Object sceneId, Object placementId, Object slotId, Object requestId,
                                        AdDataInfo ad, int positionId, long durationMs, boolean success,
                                        long firstLoadMs, AdExtraInfo extraInfo) {
        ReportData data = data(AdReportEnum.LOAD_RESULT, 0, null, placementId, requestId, ad);
        if (ad == null) data.copyFromAdData(extraInfo);
        send(data.put("scene", sceneId).put("slot_id", slotId).put("position_id", positionId)
                .put("duration", durationMs).put("success", success ? 1 : 0).put("first_load", firstLoadMs));
    }

    public static void reportLoadTime(long controllerId, String placementId, String scene, AdDataInfo ad,
                                      Object requestId, long durationMs, String platformName) {
        send(data(AdReportEnum.LOAD_TIME, 0, null, placementId, requestId, ad).put("controller_id", controllerId)
                .put("scene", scene).put("duration", durationMs).put("platform_name", platformName));
    }

    public static void reportLoadSuccess(Object loadId, Object scene, Object placementId, AdDataInfo ad,
                                         Object requestId, String extraTag, long durationMs) {
        send(data(AdReportEnum.LOAD_RESULT, 0, null, placementId, requestId, ad).put("load_id", loadId)
                .put("scene", scene).put("extra_tag", extraTag).put("duration", durationMs).put("success", 1));
    }

    public static void reportLoadFail(Object loadId, Object scene, Object placementId, AdDataInfo ad,
                                      Object requestId, Object errorCode, Object detail, String errorMsg) {
        send(data(AdReportEnum.LOAD_FAIL, 0, null, placementId, requestId, ad).put("load_id", loadId)
                .put("scene", scene).put("error_code", errorCode).put("detail", detail).put("error_msg", errorMsg));
    }

    // ---- show ----

    public static void reportShow(Object loadId, String scene, Object placementId, int adType, Object requestId,
                                  AdDataInfo ad, String extraTag, boolean success) {
        send(data(AdReportEnum.SHOW, 0, null, placementId, requestId, ad).put("load_id", loadId).put("scene", scene)
                .put("show_type", adType).put("extra_tag", extraTag).put("success", success ? 1 : 0));
    }

    private static void reportShowSource(String source, String key, AdDataInfo ad, Object requestId, String placement,
                                         long loadDurationMs) {
        send(data(AdReportEnum.SHOW_SOURCE, 0, null, placement, requestId, ad).put("source", source)
                .put("key", key).put("duration", loadDurationMs));
    }

    /** Shown from the cache pool. */
    public static void reportCachedShow(String key, AdDataInfo ad, Object requestId, String placement, long loadDurationMs) {
        reportShowSource("cache", key, ad, requestId, placement, loadDurationMs);
    }

    /** Shown from a fresh network load. */
    public static void reportNetworkShow(String key, AdDataInfo ad, Object requestId, String placement, long loadDurationMs) {
        reportShowSource("network", key, ad, requestId, placement, loadDurationMs);
    }

    public static void reportHit(String key, AdDataInfo ad, Object requestId, String placement, long loadDurationMs) {
        reportShowSource("hit", key, ad, requestId, placement, loadDurationMs);
    }

    public static void reportFallback(String key, AdDataInfo ad, Object requestId, String placement, long loadDurationMs) {
        reportShowSource("fallback", key, ad, requestId, placement, loadDurationMs);
    }

    public static void reportRender(String placement, AdDataInfo ad, Object requestId, String scene, long loadDurationMs) {
        reportShowSource("render", scene, ad, requestId, placement, loadDurationMs);
    }

    /** An impression: from a slot loader (seven values) or from a cache pool (five values). */
    public static void reportExposure(Object loadId, Object scene, Object placementId, AdDataInfo ad,
                                      Object requestId, String extraTag, long renderMs) {
        send(data(AdReportEnum.IMPRESSION, 0, null, placementId, requestId, ad).put("load_id", loadId)
                .put("scene", scene).put("extra_tag", extraTag).put("render_duration", renderMs));
    }

    public static void reportExposure(String placement, AdDataInfo ad, Object requestId, String scene, long loadDurationMs) {
        send(data(AdReportEnum.IMPRESSION, 0, null, placement, requestId, ad).put("scene", scene)
                .put("duration", loadDurationMs));
    }

    public static void reportClick(Object sceneId, Object placementId, Object slotId, AdDataInfo ad, Object requestId,
                                   String extraTag, long renderMs) {
        send(data(AdReportEnum.CLICK, 0, null, placementId, requestId, ad).put("scene", sceneId)
                .put("slot_id", slotId).put("extra_tag", extraTag).put("render_duration", renderMs));
    }

    public static void reportPaid(Object loadId, Object scene, Object placementId, AdDataInfo ad, Object requestId,
                                  double value, String currency, int precision) {
        send(data(AdReportEnum.PAID, 0, null, placementId, requestId, ad).put("load_id", loadId).put("scene", scene)
                .put("revenue", value).put("currency", currency).put("precision", precision));
    }

    public static void reportCacheDiscard(Object sceneId, Object placementId, Object slotId, AdDataInfo ad,
                                          Object requestId, String extraTag, long loadDurationMs) {
        send(data(AdReportEnum.CACHE_REMOVED, 0, null, placementId, requestId, ad).put("scene", sceneId)
                .put("slot_id", slotId).put("extra_tag", extraTag).put("duration", loadDurationMs));
    }

    // ---- cache pools and waterfall ----

    /** A cached entry was looked at (action 1: used, 8: still loading) for a show (1) or a check (0). */
    public static void reportCacheEvent(String placementId, String sourceId, int action, int state) {
        send(new ReportData(AdReportEnum.CACHE).put("placement_id", placementId).put("source_id", sourceId)
                .put("action", action).put("state", state));
    }

    public static void reportPendingShow(String placementId, String sourceId, int action, int state) {
        reportCacheEvent(placementId, sourceId, action, state);
    }

    public static void reportQueuedShow(String placementId, String sourceId, int action, int state) {
        reportCacheEvent(placementId, sourceId, action, state);
    }

    public static void reportCacheRemoved(long strategyId, String country, String placementId, Object requestId,
                                          AdDataInfo ad, String reason) {
        send(data(AdReportEnum.CACHE_REMOVED, strategyId, country, placementId, requestId, ad).put("reason", reason));
    }

    public static void reportCacheSelected(long strategyId, String country, String placementId, Object requestId,
                                           List<?> candidates, AdDataInfo selected, long lastLoadTime) {
        send(data(AdReportEnum.CACHE_SELECTED, strategyId, country, placementId, requestId, selected)
                .put("candidates", candidates == null ? 0 : candidates.size()).put("last_load_time", lastLoadTime));
    }

    public static void reportWaterfallStart(long strategyId, String country, String placementId, Object requestId,
                                            int adType, AdExtraInfo extraInfo) {
        ReportData data = data(AdReportEnum.WATERFALL_START, strategyId, country, placementId, requestId, null);
        if (extraInfo != null) data.copyFromAdData(extraInfo);
        send(data.put("ad_type", adType));
    }

    public static void reportWaterfallRequest(long strategyId, String country, String placementId, Object requestId,
                                              int adType, AdExtraInfo extraInfo) {
        reportWaterfallStart(strategyId, country, placementId, requestId, adType, extraInfo);
    }

    public static void reportWaterfallResult(long strategyId, String country, String placementId, Object requestId,
                                             AdDataInfo firstLoaded, int adType, long durationMs, boolean success,
                                             long firstLoadMs, AdExtraInfo extraInfo) {
        ReportData data = data(AdReportEnum.WATERFALL_RESULT, strategyId, country, placementId, requestId, firstLoaded);
        if (firstLoaded == null && extraInfo != null) data.copyFromAdData(extraInfo);
        send(data.put("ad_type", adType).put("duration", durationMs).put("success", success ? 1 : 0)
                .put("first_load", firstLoadMs));
    }

    public static void reportWaterfallFinish(long strategyId, String country, String placementId, Object requestId,
                                             AdDataInfo firstLoaded, int adType, long durationMs, boolean success,
                                             long firstLoadMs, AdExtraInfo extraInfo) {
        reportWaterfallResult(strategyId, country, placementId, requestId, firstLoaded, adType, durationMs, success,
                firstLoadMs, extraInfo);
    }

    /** The waterfall moved to another level (1: up, 2: down). */
    public static void reportLevelChange(long strategyId, String country, String placementId, AdDataInfo target,
                                         Object requestId, AdDataInfo from, int direction) {
        send(data(AdReportEnum.LEVEL_CHANGE, strategyId, country, placementId, requestId, target)
                .put("from_instance_id", from == null ? null : from.getInstanceId()).put("direction", direction));
    }

    public static void reportCloudSmithLevelChange(long strategyId, String country, String placementId,
                                                   AdDataInfo from, Object requestId, AdDataInfo target, int direction) {
        reportLevelChange(strategyId, country, placementId, target, requestId, from, direction);
    }

    /** A limiter decided (1: limited, 2: let through). */
    public static void reportLimit(long strategyId, String country, String placementId, AdDataInfo ad,
                                   RequestLimitType type, int result) {
        send(data(AdReportEnum.LIMIT, strategyId, country, placementId, null, ad).put("limit_type", type)
                .put("result", result));
    }

    public static void reportRequestLimit(long strategyId, String country, String placementId, AdDataInfo ad,
                                          RequestLimitType type, int result) {
        reportLimit(strategyId, country, placementId, ad, type, result);
    }

    public static void reportBid(String placementId, AdExtraInfo extraInfo, String param,
                                 LongSparseArray<BidResult> results, long durationMs) {
        ReportData data = new ReportData(AdReportEnum.BID);
        data.copyFromAdData(extraInfo);
        send(data.put("placement_id", placementId).put("param", param)
                .put("results", results == null ? 0 : results.size()).put("duration", durationMs));
    }
}
