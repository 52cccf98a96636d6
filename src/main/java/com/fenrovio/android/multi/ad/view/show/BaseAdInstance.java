/*
 * Drives one load of one ad unit and reports its outcome. startLoad marks the instance pending,
 * checks the network, and calls the subclass's doLoadAd. If the load is still pending, it reports
 * the request once and arms a 30-second timeout. The subclass then calls notifyLoadSuccess or
 * notifyLoadFail, which cancel the timeout, record analytics and waterfall/limiter data, and
 * either notify the ShowCallback or, for late successes, put the instance into AdCacheManager.
 * Every report is skipped while adDataInfo is null, so setLoadParams must come before startLoad.
 * The render and exposure methods forward show events to the listener and measure durations from
 * the stored nanosecond stamps.
 */
package com.fenrovio.android.multi.ad.view.show;

import android.content.Context;

import androidx.annotation.Nullable;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.data.ControllerData;
import com.fenrovio.android.multi.ad.statistics.model.report.LoadRequestEvent;
import com.fenrovio.android.multi.ad.statistics.model.report.ShowFailEvent;
import com.fenrovio.android.multi.admanager.ErrorMsg;
import com.fenrovio.android.multi.admanager.TaskExecutor;
import com.fenrovio.android.multi.admanager.cache.AdCacheManager;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.admanager.waterfall.BaseLimiter;
import com.fenrovio.android.multi.admanager.waterfall.CloudSmithHelper;
import com.fenrovio.android.multi.admanager.waterfall.CloudSmithWaterfall;
import com.fenrovio.android.multi.admanager.waterfall.FrequencyLimiter;
import com.fenrovio.android.multi.admanager.waterfall.RetryLimiter;
import com.fenrovio.android.multi.admanager.waterfall.WaterfallHelper;
import com.fenrovio.android.multi.admanager.waterfall.MixWaterfallHelper;

import app.callback.ShowCallback;
import app.model.AdPaid;
import app.ad.report.AdReportHelper;
import app.ad.report.ReportHelper;
import app.ad.revenue.RevenueTracker;
import ads.sdk.context.AppContextHolder;
import ads.sdk.core.app.tracking.ShowEcpmTracker;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseAdInstance {

    private static final String TAG = "e";

    /**
     * Copied into the ShowFailEvent built by reportAdEvent; it may stay null.
     */
    public String extraTag;
    /**
     * 广告状态
     */
    private AdStatus adStatus = AdStatus.NOT_LOAD;
    /**
     * 广告类型
     */
    protected int adType;
    /**
     * 广告位序号
     */
    protected int index;
    /**
     * 广告位 Id
     */
    protected String adUnitId;
    /**
     * 加载成功时间（毫秒）
     */
    protected long loadSuccessTime = 0L;
    /**
     * 广告数据信息
     */
    private AdDataInfo adDataInfo;
    /**
     * 所属控制器Id
     */
    private long controllerId;
    /**
     * 所属广告位Id
     */
    private String placementId;
    /**
     * 广告场景
     */
    private String scene;
    /**
     * 广告状态回调监听器
     */
    protected ShowCallback listener;
    /**
     * 加载开始时间（纳秒，用于计算加载耗时）
     */
    protected long loadStartNanos = 0L;
    /**
     * 请求开始时间（纳秒）
     */
    protected long requestStartNanos = 0L;
    /**
     * 加载成功时间（纳秒）
     */
    protected long successNanos = 0L;
    /**
     * 加载成功到开始展示的耗时（毫秒）
     */
    protected long loadDurationMs = 0L;
    /**
     * 展示开始时间（纳秒）
     */
    protected long renderStartNanos = 0L;
    /**
     * 展示耗时（毫秒）
     */
    protected long renderDurationMs = 0L;
    /**
     * 广告缓存有效期（毫秒），默认 20 分钟
     */
    protected long cacheTimeMs = 20 * 60 * 1000L;
    /**
     * 广告请求 Id
     */
    protected UUID requestId;
    /**
     * 加载超时调度任务
     */
    private RunnableScheduledFuture<?> timeoutFuture;
    /**
     * 加载超时单位（秒）
     */
    private final TimeUnit timeoutUnit = TimeUnit.SECONDS;
    /**
     * 是否已上报过加载请求
     */
    private final AtomicBoolean loadInProgress = new AtomicBoolean(false);

    // ── 构造 ─────────────────────────────────────────────────────────────────────

    protected BaseAdInstance(int adType, int index, String adUnitId, ShowCallback listener) {
        // The request id is drawn once here; startLoad does not renew it, so every load and report
        // of this instance shares the same id.
        this.adType = adType;
        this.index = index;
        this.adUnitId = adUnitId;
        this.listener = listener;
        this.requestId = UUID.randomUUID();
    }

    // ── 状态管理 ──────────────────────────────────────────────────────────

    protected abstract void doLoadAd();

    /**
     * Called by the subclass when the platform reports a loaded ad; it is synchronized with
     * notifyLoadFail and reportLoadTime, so a success and a failure cannot change the state at the
     * same time.
     */
    protected synchronized void notifyLoadSuccess() {
        AdLog.debug2(TAG, "notifyAndReportLoadSuccess");
        // 取消加载超时任务
        if (timeoutFuture != null) {
            // Cancelling stops the 30-second timeout task; even if it already fired, its run only
            // acts while the status is LOAD_PENDING.
            TaskExecutor.cancelTask(timeoutFuture);
        }
        timeoutFuture = null;
        // Load time is nanoseconds since startLoad divided by 1,000,000; for example,
        // 1,500,000,000 ns is reported as 1500 ms.
        if (adDataInfo != null) {
            // 上报加载成功
            AdReportHelper.reportLoadResult(
                    controllerId, placementId, scene,
                    adDataInfo, requestId, (System.nanoTime() - loadStartNanos) / 1000000, getPlatformName(), true
            );
            // 按策略模式记录加载成功结果
            if (adDataInfo.getControllerDataStrategyMode() == ControllerData.STRATEGY_MODE_MIX) {
                // In mix strategy mode the result goes to CloudSmithWaterfall plus the load and
                // retry limiters; any exception is reported as -3005 and swallowed, so the status
                // update below still runs.
                long instanceId = adDataInfo.getInstanceId();
                int platformId = adDataInfo.getPlatformId();
                int adType = adDataInfo.getAdType();
                UUID requestId = this.requestId;
                int resultFlag = MixWaterfallHelper.RESULT_OK;
                try {
                    Context context = AppContextHolder.getInstance().getContext();
                    CloudSmithWaterfall.dispatchInstanceResults(context, instanceId, requestId, true);
                    BaseLimiter.recordLoad(context, platformId, adType, instanceId);
                    RetryLimiter.recordLoadFailure(context, instanceId, RetryLimiter.NO_VALUE);
                } catch (Throwable e) {
                    AdReportHelper.reportError(-3005, e, "", adType, instanceId, platformId, null);
                }
            } else {
                // The non-mix branch differs only in calling
                // CloudSmithHelper.refreshPlacementStrategies in place of CloudSmithWaterfall;
                // errors are reported the same way, as -3005.
                long instanceId = adDataInfo.getInstanceId();
                int platformId = adDataInfo.getPlatformId();
                int adType = adDataInfo.getAdType();
                UUID requestId = this.requestId;
                int resultFlag = WaterfallHelper.DEFAULT_FLAG;
                try {
                    Context context = AppContextHolder.getInstance().getContext();
                    CloudSmithHelper.refreshPlacementStrategies(context, instanceId, requestId, true);
                    BaseLimiter.recordLoad(context, platformId, adType, instanceId);
                    RetryLimiter.recordLoadFailure(context, instanceId, RetryLimiter.NO_VALUE);
                } catch (Throwable e) {
                    AdReportHelper.reportError(-3005, e, "", adType, instanceId, platformId, null);
                }
            }
        }
        // The wall-clock time drives isExpired, while successNanos is the monotonic start for
        // loadDurationMs in notifyRenderStart.
        loadSuccessTime = System.currentTimeMillis();
        // 记录成功时间（纳秒）
        successNanos = System.nanoTime();
        // A success that arrives while pending goes straight to the listener. One that arrives in
        // any other state, such as after the timeout already set LOAD_FAILED, still becomes
        // LOAD_SUCCESS and is cached when adDataInfo is set, so the late ad remains usable.
        if (adStatus == AdStatus.LOAD_PENDING) {
            adStatus = AdStatus.LOAD_SUCCESS;
            if (listener != null) {
                listener.onLoadSuccess(adType, index, adUnitId, this);
            }
        } else {
            adStatus = AdStatus.LOAD_SUCCESS;
            // 非等待加载状态，直接加入缓存
            if (adDataInfo != null) {
                AdCacheManager.getInstance().addItem(
                        controllerId, placementId, adType, this, adDataInfo
                );
            }
        }
    }

    /**
     * 上报距请求开始的耗时，并重置请求开始时间。
     */
    protected synchronized void reportLoadTime() {
        // Each call reports time since the previous mark and then resets it, so calls made 800 ms
        // and 1300 ms after startLoad report 800 and 500.
        if (adDataInfo != null) {
            AdReportHelper.reportLoadTime(
                    controllerId, placementId, scene,
                    adDataInfo, requestId, (System.nanoTime() - requestStartNanos) / 1000000, getPlatformName()
            );
        }
        requestStartNanos = System.nanoTime();
    }

    public abstract void expire();

    public abstract boolean isShown();

    // ── 外部 API ──────────────────────────────────────────────────────────

    public abstract String getPlatformName();

    /**
     * Without adDataInfo the eCPM is dropped; otherwise precision is forced to 1 alongside the new
     * value, the same precision reportEcpm uses for bid prices.
     */
    protected void setEcpm(double ecpm) {
        if (adDataInfo != null) {
            adDataInfo.setEcpm(ecpm);
            adDataInfo.setPrecision(1);
        }
    }

    /**
     * 上报事件并回调监听器
     */
    protected void reportAdEvent(int errorCode, int adId, String msg) {
        // Reading the field once into a local means the null check and every getter below use the
        // same object, even if setLoadParams replaces it during the call.
        AdDataInfo adDataInfo = this.adDataInfo;
        if (adDataInfo != null) {
            String scene = this.scene;
            UUID requestId = this.requestId;
            String extraTag = this.extraTag;
            int reportFlag = AdReportHelper.DEFAULT_FLAG;
            ShowFailEvent event = new ShowFailEvent();
            event.setAdExtraInfo(adDataInfo.getAdExtraInfo());
            event.setAdId(adDataInfo.getAdId());
            event.setRequestId(requestId);
            event.setInstanceId(adDataInfo.getInstanceId());
            event.setScene(scene);
            event.setPlatformId(adDataInfo.getPlatformId());
            event.setIndex(String.valueOf(adDataInfo.getIndex()));
            event.setControllerDataAdType(adDataInfo.getControllerDataAdType());
            event.setErrorMsg(msg);
            event.setErrorCode(errorCode);
            // The adId parameter is recorded as the event's third-party code.
            event.setThirdCode(adId);
            event.setExtraTag(extraTag);
            ReportHelper.report(event);
        }
        // The listener is notified whether or not an event was reported.
        if (listener != null) {
            listener.onShowSuccessDetailed(adType, index, adUnitId, errorCode, adId, msg, this);
        }
    }

    protected void notifyEcpm(AdPaid adPaid) {
        // A null adPaid does nothing at all, not even the log line.
        if (adPaid != null) {
            if (listener != null) {
                listener.onPaid(adPaid, this);
            }
            AdLog.errorTagged(TAG, "ecpm:" + adPaid.toString());
        }
    }


    public void setListener(ShowCallback listener) {
        this.listener = listener;
    }

    /**
     * Values below 59000 ms are ignored and the current value, 20 minutes by default, is kept; for
     * example, 30000 is ignored and 120000 is accepted.
     */
    public void setCacheTime(long cacheTime) {
        if (cacheTime >= 59000) {
            this.cacheTimeMs = cacheTime;
        }
    }

    /**
     * 设置控制器配置
     *
     * @param controllerId   所属控制器id
     * @param placementId    所属广告位id
     * @param scene          广告场景
     * @param adDataInfo     广告数据信息
     */
    public void setLoadParams(
            long controllerId,
            String placementId,
            String scene,
            AdDataInfo adDataInfo
    ) {
        // These four values feed every report and waterfall update in this class; until adDataInfo
        // is set, those steps are skipped.
        this.controllerId = controllerId;
        this.placementId = placementId;
        this.scene = scene;
        this.adDataInfo = adDataInfo;
    }

    /**
     * The extras depend only on the platform id. Id 20 gets the floor CPM as a string, and ids 6
     * and 19 get the whole AdDataInfo object. Any other id, or a missing adDataInfo, yields null,
     * which callers must accept. For example, id 19 gives a map holding "arg_ad_data_info".
     */
    protected Map<String, Object> buildExtraMap() {
        if (adDataInfo != null) {
            if (adDataInfo.getPlatformId() == 20) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("arg_cpm_for_floor", String.valueOf(adDataInfo.getCpmValueForFloor()));
                return map;
            }
            if (adDataInfo.getPlatformId() == 6 || adDataInfo.getPlatformId() == 19) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("arg_ad_data_info", adDataInfo);
                return map;
            }
        }
        return null;
    }

    // ── 状态查询 ──────────────────────────────────────────────────────────

    /**
     * 获取展示耗时（毫秒）
     */
    public long getRenderDurationMs() {
        return renderDurationMs;
    }

    /**
     * 获取广告数据信息
     */
    public AdDataInfo getAdDataInfo() {
        return adDataInfo;
    }

    /**
     * 获取加载成功到开始展示的耗时（毫秒）
     */
    public long getLoadDurationMs() {
        return loadDurationMs;
    }

    /**
     * 返回广告类型
     */
    public int getAdType() {
        return adType;
    }

    public com.fenrovio.android.multi.bid.BidResult getBidInfo() {
        // Null when load params were never set, as well as when the data itself carries no bid.
        if (adDataInfo != null) {
            return adDataInfo.getBidInfo();
        }
        return null;
    }

    /**
     * 获取加载成功时间（ms）
     */
    public long getLoadSuccessTime() {
        return loadSuccessTime;
    }

    /**
     * 返回广告序号位
     */
    public int getIndex() {
        return index;
    }

    /**
     * 获取广告请求唯一标识
     */
    public UUID getRequestId() {
        return requestId;
    }

    public boolean isExpired() {
        // An instance that has not loaded yet, including one mid-reload because startLoad zeroes
        // the time, is never expired.
        if (loadSuccessTime <= 0) {
            return false;
        }
        // With the 20-minute default, an ad loaded at time T expires at exactly T + 1,200,000 ms;
        // each check that finds it expired calls expire() again.
        boolean expired = System.currentTimeMillis() - loadSuccessTime >= cacheTimeMs;
        if (expired) {
            expire();
        }
        return expired;
    }

    public boolean isLoadPending() {
        return adStatus == AdStatus.LOAD_PENDING;
    }

    public boolean isAvailable() {
        // isLoadSuccess is tested first, so the side effect in isExpired (calling expire) only
        // runs for loaded instances.
        return isLoadSuccess() && !isExpired() && !isShown();
    }

    public boolean isLoadFailed() {
        return adStatus == AdStatus.LOAD_FAILED;
    }

    public boolean isLoadSuccess() {
        return adStatus == AdStatus.LOAD_SUCCESS;
    }

    public boolean isNotLoaded() {
        return adStatus == AdStatus.NOT_LOAD;
    }

    // ── 生命周期 ──────────────────────────────────────────────────────────

    public void startLoad() {
        // Clearing the success time keeps isExpired false during the reload, and both nanosecond
        // marks start the load and request timers.
        loadSuccessTime = 0;
        loadStartNanos = System.nanoTime();
        requestStartNanos = System.nanoTime();
        // The status is set to pending before doLoadAd, so a synchronous success or failure from
        // the platform still finds LOAD_PENDING and notifies the listener.
        adStatus = AdStatus.LOAD_PENDING;
        // With no network, the load fails at once with ERROR_NO_NETWORK; doLoadAd is never called,
        // and no request report or timeout is set up.
        if (!com.draverex.phonebooster.pro.util.CommonHelper.isNetworkConnected()) {
            ErrorMsg noNetwork = ErrorMsg.ERROR_NO_NETWORK;
            notifyLoadFail(noNetwork.getCode(), 0, noNetwork.getMsg());
            return;
        }
        doLoadAd();
        // 加载仍在进行中
        if (this.adStatus == AdStatus.LOAD_PENDING) {
            // 只上报一次加载请求
            if (loadInProgress.compareAndSet(false, true)) {
                long controllerId = this.controllerId;
                String placementId = this.placementId;
                String scene = this.scene;
                AdDataInfo adDataInfo = this.adDataInfo;
                UUID requestId = this.requestId;
                int reportFlag = AdReportHelper.DEFAULT_FLAG;
                if (adDataInfo != null) {
                    LoadRequestEvent event = new LoadRequestEvent();
                    event.setAdExtraInfo(adDataInfo.getAdExtraInfo());
                    event.setControllerId(controllerId);
                    event.setPlacementId(placementId);
                    event.setAdId(adDataInfo.getAdId());
                    event.setRequestId(requestId);
                    event.setInstanceId(adDataInfo.getInstanceId());
                    event.setScene(scene);
                    event.setPlatformId(adDataInfo.getPlatformId());
                    event.setIndex(String.valueOf(adDataInfo.getIndex()));
                    event.setControllerDataAdType(adDataInfo.getControllerDataAdType());
                    ReportHelper.report(event);
                }
                if (adDataInfo != null) {
                    // 按策略模式记录本次请求
                    if (adDataInfo.getControllerDataStrategyMode() == ControllerData.STRATEGY_MODE_MIX) {
                        int resultFlag = MixWaterfallHelper.RESULT_OK;
                        try {
                            FrequencyLimiter.recordRequestCount(AppContextHolder.getInstance().getContext(), scene, adDataInfo);
                        } catch (Throwable e) {
                            try {
                                AdReportHelper.reportError(-3004, e, scene, adDataInfo.getAdType(),
                                        adDataInfo.getInstanceId(), adDataInfo.getPlatformId(), null);
                            } catch (Throwable e2) {
                                e2.printStackTrace();
                            }
                        }
                    } else {
                        WaterfallHelper.saveAdRecord(scene, adDataInfo);
                    }
                }
            }
            // 30 秒后仍未有结果则按超时失败处理
            if (timeoutFuture != null) {
                TaskExecutor.cancelTask(timeoutFuture);
            }
            timeoutFuture = TaskExecutor.schedule(
                    new Runnable() {
                        @Override
                        public void run() {
                            // The timer rechecks the status because a result may have arrived
                            // after scheduling; notifyLoadFail then checks again under its lock.
                            if (adStatus == AdStatus.LOAD_PENDING) {
                                ErrorMsg timeout = ErrorMsg.ERROR_LOAD_TIME_OUT;
                                notifyLoadFail(timeout.getCode(), 0, timeout.getMsg());
                            }
                        }
                    },
                    30,
                    timeoutUnit
            );
        }
    }

    /**
     * Failure path used for the timeout, the no-network case, and subclass reports; the argument
     * adId carries the third-party error code.
     */
    protected synchronized void notifyLoadFail(int errorCode, int adId, String msg) {
        if (adDataInfo == null) {
            AdLog.debug2(TAG, "loadAdFail : " + errorCode + " | " + adId + " | " + msg);
        } else {
            AdLog.debug2(TAG, "Instance loadAdFail | PlacementId : " + adDataInfo.getPlacementId()
                    + " | ControllerDataAdType : " + adDataInfo.getControllerDataAdType()
                    + " | InstanceId : " + adDataInfo.getInstanceId()
                    + " | AdId : " + adDataInfo.getAdId()
                    + " | PlatformId : " + adDataInfo.getPlatformId()
                    + " | adType : " + adDataInfo.getAdType()
                    + " | errorCode : " + errorCode
                    + " | thirdCode : " + adId
                    + " | errorMsg : " + msg
            );
        }
        // Only errorCode -1001 reports the load result and updates the waterfall helpers. That
        // branch runs only when adDataInfo is set.
        if (errorCode == -1001 && adDataInfo != null) {
            AdReportHelper.reportLoadResult(
                    controllerId, placementId, scene,
                    adDataInfo, requestId, (System.nanoTime() - loadStartNanos) / 1000000, getPlatformName(), false
            );
            // Any index other than 7 updates the waterfall record; index 7 does so only when
            // adType is 2 and the third-party code is 1037. For example, index 7, adType 2, code
            // 500 reports the load result but leaves the waterfall untouched.
            if (index != 7) {
                if (adDataInfo.getControllerDataStrategyMode() == ControllerData.STRATEGY_MODE_MIX) {
                    MixWaterfallHelper.resetCache(adDataInfo.getInstanceId(), requestId);
                } else {
                    WaterfallHelper.reportLoad(adDataInfo.getInstanceId(), requestId);
                }
            } else if (adType == 2 && adId == 1037) {
                if (adDataInfo.getControllerDataStrategyMode() == ControllerData.STRATEGY_MODE_MIX) {
                    MixWaterfallHelper.resetCache(adDataInfo.getInstanceId(), requestId);
                } else {
                    WaterfallHelper.reportLoad(adDataInfo.getInstanceId(), requestId);
                }
            }
        }
        // Only a pending load changes state and notifies the listener. A failure after a success,
        // or a second failure, is logged and, for -1001, still reported, but leaves the status
        // alone.
        if (adStatus == AdStatus.LOAD_PENDING) {
            // 取消加载超时任务
            if (timeoutFuture != null) {
                TaskExecutor.cancelTask(timeoutFuture);
            }
            timeoutFuture = null;
            // 状态更新
            adStatus = AdStatus.LOAD_FAILED;
            if (listener != null) {
                // Hands errorCode, the third-party code and msg to the listener, together with
                // this instance.
                listener.onLoadSuccessDetailed(adType, index, adUnitId, errorCode, adId, msg, this);
            }
        }
    }

    /**
     * 上报广告收益
     */
    public void reportEcpm(@Nullable AdPaid adPaid) {
        // A revenue value above zero is dispatched as given, tagged with the controller ad type. A
        // null or non-positive one falls back to a synthetic AdPaid, and nothing is sent when
        // adDataInfo is also null.
        if (adPaid != null && adPaid.getPaidValue() > 0) {
            if (adDataInfo != null) {
                adPaid.setLevel(adDataInfo.getControllerDataAdType());
            }
            RevenueTracker.scheduleDispatch(adPaid);
        } else {
            if (adDataInfo != null) {
                double price = adDataInfo.getRealEcpm();
                int precision = adDataInfo.getPrecision();
                String currency = "USD";
                // A bid result overrides the stored eCPM; for example, a bid of 2.5 EUR yields
                // AdPaid(2.5, "EUR", 1, ...) instead of the real eCPM in USD with its stored
                // precision.
                if (adDataInfo.getBidInfo() != null) {
                    price = adDataInfo.getBidInfo().getPrice();
                    currency = adDataInfo.getBidInfo().getCurrency();
                    precision = 1;
                }
                AdPaid paid = new AdPaid(price, currency, precision, "", adDataInfo.getAdType());
                paid.setLevel(adDataInfo.getControllerDataAdType());
                RevenueTracker.scheduleDispatch(paid);
            }
        }
    }

    // ── 展示事件 ──────────────────────────────────────────────────────────

    protected void notifyRenderStart() {
        // 加载成功到开始展示的耗时
        loadDurationMs = (System.nanoTime() - successNanos) / 1000000;
        // 记录展示开始时间
        renderStartNanos = System.nanoTime();
        // The timings above are captured before the listener runs, so a listener that reads
        // getLoadDurationMs sees the value for this show.
        if (listener != null) {
            listener.onShowSuccess(adType, index, adUnitId, this);
        }
        if (adDataInfo != null) {
            // The shown ad's real eCPM is recorded per ad type, but only when load params exist.
            ShowEcpmTracker.recordShow(adType, adDataInfo.getRealEcpm());
        }
    }

    /**
     * Render time counts from the mark set in notifyRenderStart, so that method must run first;
     * for example, a start at 10.0 s and an end at 13.2 s give 3200 ms.
     */
    protected void notifyRenderEnd() {
        // 展示耗时
        renderDurationMs = (System.nanoTime() - renderStartNanos) / 1000000;
        if (listener != null) {
            listener.onClick(adType, index, adUnitId, this);
        }
    }

    protected void notifyExposure() {
        // Forwards to the listener's onClose along with this instance; with no listener the call
        // does nothing.
        if (listener != null) {
            listener.onClose(adType, index, adUnitId, this);
        }
    }

}
