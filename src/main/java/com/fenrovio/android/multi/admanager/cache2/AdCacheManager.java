/*
 * Holds the app-wide ad strategy and the per-ad-type placement settings, and keeps the strategy
 * fresh. fetchControllerData serves controller data from the in-memory AdDataCache. If that cache
 * is empty, it first fills it from the JSON saved in preferences, or else from an assets file. It
 * starts a refresh through initAsync when the saved strategy is over three hours old or the app
 * version changed. initAsync allows one refresh at a time, tracked by state, and queues callbacks
 * that requestInitData runs when its POST to the init endpoint ends, whether it succeeded or not.
 * A successful answer is saved and wrapped in a new AdDataCache, whose constructor fills this
 * singleton's per-type placement IDs, cache counts and configs.
 */
package com.fenrovio.android.multi.admanager.cache2;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draverex.phonebooster.pro.util.CommonHelper;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.fenrovio.android.multi.ad.common.JsonUtils;
import com.fenrovio.android.multi.ad.data.AdRequestData;
import com.fenrovio.android.multi.ad.data.AdnData;
import com.fenrovio.android.multi.ad.data.ControllerData;
import com.fenrovio.android.multi.ad.data.GlobalConfig;
import com.fenrovio.android.multi.admanager.AdSdkBridge;
import com.fenrovio.android.multi.admanager.TaskExecutor;
import com.fenrovio.android.multi.admanager.callback.AdChainImpl;
import com.fenrovio.android.multi.admanager.callback.AdStateListener;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.admanager.waterfall.WaterfallHelper;
import com.fenrovio.android.multi.admanager.waterfall.MixWaterfallHelper;

import ads.sdk.core.AdSdk;
import ads.sdk.core.RequestFactory;
import app.model.AdHeadParam;
import app.ad.report.HttpUtil;
import ad.util.AppInfoUtil;
import ad.util.DebugFlags;
import ads.sdk.context.AppContextHolder;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Headers;

import okio.Buffer;

/**
 * Reached only through getInstance, because AdDataCache writes its placement settings into
 * AdCacheManager.getInstance() and not into any other instance.
 */
public class AdCacheManager {

    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly constructed
     * object.
     */
    private static volatile AdCacheManager instance;

    // 0: 未请求, 1: 请求中, 2: 请求结束
    private volatile int state = 0;
    /**
     * Becomes true when the first requestInitData call finishes, even if the request failed or no
     * API config was available; nothing sets it back to false.
     */
    private volatile boolean initialized = false;
    /**
     * Callbacks passed to initAsync, run by requestInitData in its finally block. It also serves
     * as the lock that orders state changes between initAsync and that drain.
     */
    protected final ConcurrentLinkedQueue<Runnable> pendingTasks = new ConcurrentLinkedQueue<>();

    private AdSdkBridge adListener;
    //广告策略assets config文件名字
    private String configFileName = null;
    //广告策略控制信息
    @Nullable
    private volatile AdDataCache adDataCache = null;

    /**
     * Type 2 settings, written by AdDataCache: the cache placement, count and binary config come
     * from a controller entry with cacheType 1, and type2PlacementId from one with cacheType 2.
     * The defaults of 1 and 2 stay until such an entry arrives, and a later strategy without a
     * type 2 entry leaves the earlier values in place.
     */
    private String type2CachePlacementId = null;
    private int type2CacheCount = 1;
    private int type2BinaryConfig = 2;
    private String type2PlacementId = null;
    /**
     * Chains are created lazily as AdChainImpl by their getters; setPrimaryChain and
     * setFallbackChain can put another listener in their place.
     */
    private AdStateListener primaryChain = null;
    private AdStateListener fallbackChain = null;

    /**
     * Type 3 settings, filled the same way as the type 2 group.
     */
    private String type3CachePlacementId = null;
    private int type3CacheCount = 1;
    private int type3BinaryConfig = 2;
    private String type3PlacementId = null;
    private AdStateListener type3Chain = null;
    private AdStateListener type2Chain = null;

    // key -> value
    private final SparseArray<String> cachePlacementIds = new SparseArray<>();
    // 关联cachePlacementIds, key -> value
    private final SparseIntArray cacheCounts = new SparseIntArray();
    // 关联cachePlacementIds, key -> value
    private final SparseIntArray cacheBinaryConfigs = new SparseIntArray();
    /**
     * Keyed like cachePlacementIds, under 1001 and 1002, and filled from cacheType 2 entries of ad
     * types 1 and 8.
     */
    private final SparseArray<String> bannerPlacementIds = new SparseArray<>();
    /**
     * Chains created on demand per key by getChainByType and kept for reuse.
     */
    private final SparseArray<AdStateListener> chainsByType = new SparseArray<>();
    /**
     * Chains created on demand per key by getBannerChainById and kept for reuse.
     */
    private final SparseArray<AdStateListener> bannerChains = new SparseArray<>();

    /**
     * Type 7 settings, filled the same way as the type 2 group; AdDataCache also gives type 7 ads
     * banner size 1002.
     */
    private String type7CachePlacementId = null;
    private int type7CacheCount = 1;
    private int type7BinaryConfig = 2;
    private String type7PlacementId = null;
    private AdStateListener type7Chain = null;
    private AdStateListener type6Chain = null;

    /**
     * Type 4 settings, filled the same way as the type 2 group.
     */
    private String type4CachePlacementId = null;
    private int type4CacheCount = 1;
    private int type4BinaryConfig = 2;
    private String type4PlacementId = null;
    private AdStateListener bannerChain = null;
    private AdStateListener videoChain = null;

    /**
     * Type 6 settings; type6Priority receives the controller's binary config value, the value that
     * the other groups store in their binaryConfig fields.
     */
    private String type6CachePlacementId = null;
    private int type6CacheCount = 1;
    private int type6Priority = 2;
    private String type6PlacementId = null;
    private AdStateListener rewardChain = null;
    private AdStateListener splashChain = null;

    /**
     * Type 5 settings; type5NonCachePlacementId is the only slot in this class filled from a
     * cacheType 3 entry.
     */
    private String type5NonCachePlacementId = null;
    private String type5CachePlacementId = null;
    private int type5CacheCount = 1;
    private int type5BinaryConfig = 2;
    private String type5PlacementId = null;
    private AdStateListener nativeChain = null;
    private AdStateListener interstitialChain = null;


    private AdCacheManager() {
    }

    /**
     * Copies the request body into an okio Buffer and decodes it with the charset of its content
     * type. It falls back to UTF-8 when the type is null or names no charset. A failing writeTo is
     * printed and leaves the buffer empty. Any other Throwable is caught and printed, so the
     * caller is never interrupted.
     */
    private void readAdResponse(RequestBody requestBody, Request request, Headers call) {
        try {
            String url = "loadOnlineAdChain 广告请求Url : " + request.url();
            AdLog.isDebugEnabled();

            call.toString();
            AdLog.isDebugEnabled();

            Buffer buffer = new Buffer();
            try {
                requestBody.writeTo(buffer);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Charset UTF8 = Charset.forName("UTF-8");
            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }
            buffer.readString(charset);
            AdLog.isDebugEnabled();

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Returns null when no file name was set through setConfigFileName, or when the asset can't be
     * opened or parsed; the reader is closed on every path. The true flag marks the resulting
     * cache as loaded from assets.
     */
    private
    @Nullable
    AdDataCache loadAdDataFromAssets(@NonNull Context context) {
        if (TextUtils.isEmpty(configFileName)) return null;
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(context.getAssets().open(configFileName));
            return new AdDataCache(JsonUtils.getInstance().fromReader(reader, AdRequestData.class), true);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            DebugFlags.closeQuietly(reader);
        }
        return null;
    }

    /**
     * The unsynchronized check keeps later calls lock-free. The second check inside the lock stops
     * two threads that both saw null from creating two instances.
     */
    public static AdCacheManager getInstance() {
        if (instance == null) {
            synchronized (AdCacheManager.class) {
                if (instance == null) {
                    instance = new AdCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Creates an AdChainImpl on the first call and returns that same object afterwards, until
     * setPrimaryChain replaces it; the other single-chain getters below follow the same pattern.
     */
    public AdStateListener getPrimaryChain() {
        if (primaryChain == null) {
            primaryChain = new AdChainImpl();
        }
        return primaryChain;
    }

    public void setType7CachePlacementId(String type7CachePlacementId) {
        this.type7CachePlacementId = type7CachePlacementId;
    }

    public String getType2PlacementId() {
        return type2PlacementId;
    }

    public void setType7CacheCount(int type7CacheCount) {
        this.type7CacheCount = type7CacheCount;
    }

    public void setType7PlacementId(String type7PlacementId) {
        this.type7PlacementId = type7PlacementId;
    }

    public int getType7BinaryConfig() {
        return type7BinaryConfig;
    }

    public AdStateListener getType6Chain() {
        if (type6Chain == null) {
            type6Chain = new AdChainImpl();
        }
        return type6Chain;
    }

    public void setType3BinaryConfig(int type3BinaryConfig) {
        this.type3BinaryConfig = type3BinaryConfig;
    }

    public String getType7CachePlacementId() {
        return type7CachePlacementId;
    }

    public void setType3CachePlacementId(String type3CachePlacementId) {
        this.type3CachePlacementId = type3CachePlacementId;
    }

    public int getType7CacheCount() {
        return type7CacheCount;
    }

    public void setType3CacheCount(int type3CacheCount) {
        this.type3CacheCount = type3CacheCount;
    }

    public AdStateListener getType7Chain() {
        if (type7Chain == null) {
            type7Chain = new AdChainImpl();
        }
        return type7Chain;
    }

    public void setType3PlacementId(String type3PlacementId) {
        this.type3PlacementId = type3PlacementId;
    }

    public String getType7PlacementId() {
        return type7PlacementId;
    }

    public void setType4BinaryConfig(int type4BinaryConfig) {
        this.type4BinaryConfig = type4BinaryConfig;
    }

    public int getType3BinaryConfig() {
        return type3BinaryConfig;
    }

    public void setType4CachePlacementId(String type4CachePlacementId) {
        this.type4CachePlacementId = type4CachePlacementId;
    }

    public void setType4CacheCount(int type4CacheCount) {
        this.type4CacheCount = type4CacheCount;
    }

    public AdStateListener getType2Chain() {
        if (type2Chain == null) {
            type2Chain = new AdChainImpl();
        }
        return type2Chain;
    }

    public void setType6CachePlacementId(String type6CachePlacementId) {
        this.type6CachePlacementId = type6CachePlacementId;
    }

    public void setType6CacheCount(int type6CacheCount) {
        this.type6CacheCount = type6CacheCount;
    }

    public void setType6Priority(int type6Priority) {
        this.type6Priority = type6Priority;
    }

    public String getType3CachePlacementId() {
        return type3CachePlacementId;
    }

    public int getType3CacheCount() {
        return type3CacheCount;
    }

    public void setType6PlacementId(String type6PlacementId) {
        this.type6PlacementId = type6PlacementId;
    }

    public AdStateListener getType3Chain() {
        if (type3Chain == null) {
            type3Chain = new AdChainImpl();
        }
        return type3Chain;
    }

    public String getType3PlacementId() {
        return type3PlacementId;
    }

    public void setType4PlacementId(String type4PlacementId) {
        this.type4PlacementId = type4PlacementId;
    }

    public int getType4BinaryConfig() {
        return type4BinaryConfig;
    }

    public AdStateListener getVideoChain() {
        if (videoChain == null) {
            videoChain = new AdChainImpl();
        }
        return videoChain;
    }

    public String getType4CachePlacementId() {
        return type4CachePlacementId;
    }

    public int getType4CacheCount() {
        return type4CacheCount;
    }

    public int getType6Priority() {
        return type6Priority;
    }

    public AdStateListener getSplashChain() {
        if (splashChain == null) {
            splashChain = new AdChainImpl();
        }
        return splashChain;
    }

    public String getType6CachePlacementId() {
        return type6CachePlacementId;
    }

    public int getType6CacheCount() {
        return type6CacheCount;
    }

    public AdStateListener getRewardChain() {
        if (rewardChain == null) {
            rewardChain = new AdChainImpl();
        }
        return rewardChain;
    }

    public String getType6PlacementId() {
        return type6PlacementId;
    }

    public AdStateListener getBannerChain() {
        if (bannerChain == null) {
            bannerChain = new AdChainImpl();
        }
        return bannerChain;
    }

    public String getType4PlacementId() {
        return type4PlacementId;
    }

    @Nullable
    public AdDataCache getAdDataCache() {
        return adDataCache;
    }

    @Nullable
    public AdDataCache getCurrentAdDataCache() {
        if (adDataCache != null) {
            return adDataCache;
        } else {
            return null;
        }
    }

    public AdSdkBridge getAdListener() {
        return adListener;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Looks the ADN up by id in the current strategy. Returns null when no strategy is loaded or
     * the id is absent, because SparseArray.get returns null for missing keys.
     */
    public @Nullable
    AdnData getAdnData(int adnId) {
        if (adDataCache != null) {
            return adDataCache.getAdnDataMap().get(adnId);
        }
        return null;
    }

    /**
     * Runs on the calling thread and may block on preference and asset reads. The callback is
     * called at most once, while the lock on this is held. It receives null when no strategy could
     * be loaded or the strategy has no entry for placementId.
     */
    public void fetchControllerData(Context context, String placementId, ControllerCallback callback) {
        // Three saved values drive the refresh decision: the app version of the last saved
        // strategy, the current app version, and the time of the last update in milliseconds.
        int lastAppVersionCode = CommonHelper.getInteger(context, "update_ad_data_app_version_code", 0);
        int newAppVersionCode = AppInfoUtil.getVersionCode(context);
        long lastUpdateTime = CommonHelper.getLong(context, "update_ad_data_time", 0L);
        // 10800000 ms is 3 hours. A stored 0 for the time or the version means nothing was saved
        // yet, which also forces a refresh. For example, a time saved 4 hours ago gives a
        // difference of 14400000, which is above the limit and refreshes.
        boolean isUpdate;
        // 超过3小时或应用版本变化时更新广告策略
        if (lastUpdateTime == 0 || System.currentTimeMillis() - lastUpdateTime > 10800000L
                || lastAppVersionCode == 0 || newAppVersionCode != lastAppVersionCode) {
            isUpdate = true;
        } else {
            isUpdate = false;
        }

        // Locks on this, the same lock requestInitData takes to install a new cache, so loading
        // here and replacing there can't interleave.
        synchronized (this) {
            if (adDataCache != null) {
                if (callback != null) {
                    ControllerData controllerData = adDataCache.getControllerData(placementId);
                    callback.onControllerData(controllerData);
                }
            } else {
                // Prefers the JSON saved by the last successful refresh. A parse failure is
                // printed and leaves adDataCache null, so the assets file is tried next.
                String adDataJson = CommonHelper.getString(context, "ad_data_json", "");
                if (!TextUtils.isEmpty(adDataJson)) {
                    try {
                        AdRequestData adRequestData = JsonUtils.getInstance().fromJson(adDataJson, AdRequestData.class);
                        adDataCache = new AdDataCache(adRequestData, false);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }

                if (adDataCache == null) {
                    // getInstance() is this singleton, so this is the same as calling
                    // loadAdDataFromAssets on this.
                    adDataCache = getInstance().loadAdDataFromAssets(context);
                }
                ControllerData controllerData = null;
                if (adDataCache != null) {
                    controllerData = adDataCache.getControllerData(placementId);
                }
                if (callback != null) {
                    callback.onControllerData(controllerData);
                }
            }
        }
        // The refresh starts only after the callback has received the current data, which may be
        // stale or from assets, and after the lock is released; initAsync only queues nothing and
        // returns if a refresh is already running.
        if (isUpdate) {
            initAsync(null);
        }
    }

    public int getType5BinaryConfig() {
        return type5BinaryConfig;
    }

    /**
     * Blocking refresh of the strategy from the server, run on a TaskExecutor thread started by
     * initAsync. Every exit path marks the refresh done and runs the queued callbacks.
     */
    public void requestInitData(Context context) {
        try {
            AdLog.isDebugEnabled();

            //获取广告配置下发的参数
            AdHeadParam param = AdSdk.getInstance().getApiConfig();
            // With no API config no request is sent, but the finally block still completes the
            // refresh.
            if (param != null) {
                param.toString();
                AdLog.isDebugEnabled();
                // Signed POST to the configured base URL plus /v4/init, with an empty JSON object
                // as the body.
                Request.Builder requestBuild = RequestFactory.buildSignedRequest(
                        context, param, param.getUrl() + "/v4/init");

                RequestBody requestBody = RequestBody.create(HttpUtil.getJsonMediaType(), "{}");

                requestBuild.method("POST", requestBody);
                Request request = requestBuild.build();

                // Synchronous call through the Firebase Performance OkHttp wrapper, which records
                // its timing; it blocks this thread until the response arrives.
                Response response = FirebasePerfOkHttpClient.execute(HttpUtil.getClient().newCall(request));
                readAdResponse(requestBody, request, request.headers());
                if (response.body() != null) {
                    // string() reads the entire body into memory at once.
                    String retJson = response.body().string();
                    AdLog.isDebugEnabled();
                    // A parse failure leaves this null, so neither branch below runs and nothing
                    // is saved. The saved time stays old, so the next fetchControllerData asks for
                    // a refresh again.
                    AdRequestData adRequestData = null;

                    try {
                        adRequestData = JsonUtils.getInstance().fromJson(retJson, AdRequestData.class);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    // rd lies in [0,1), so rdInt is 0 to 29999 and delay is 60000 to 89999 ms. The
                    // saved time is moved back so that the 3-hour check in fetchControllerData
                    // passes once delay has elapsed. For example, rd 0.5 gives delay 75000 and a
                    // saved time of now minus 10725000. The version code is saved too, so the
                    // version check alone doesn't force an earlier refresh.
                    if (adRequestData != null && adRequestData.getCode() == 10004) {
                        // 让下次更新在60~90秒后到期
                        double rd = Math.random();
                        int rdInt = new Double(rd * 30000).intValue();
                        int delay = 60 * 1000 + rdInt;
                        long lastUpdateTime = System.currentTimeMillis() - (10800000 - delay);
                        CommonHelper.putLong(context, "update_ad_data_time", lastUpdateTime);
                        CommonHelper.putInt(context, "update_ad_data_app_version_code", AppInfoUtil.getVersionCode(context));
                    } else if (adRequestData != null && adRequestData.isSuccess() &&
                            adRequestData.getData() != null && !adRequestData.getData().isEmpty()) {
                        // Reached only with the success flag and a non-empty data list. The raw
                        // JSON saved here is what fetchControllerData parses when memory holds no
                        // strategy.
                        CommonHelper.putLong(context, "update_ad_data_time", System.currentTimeMillis());
                        CommonHelper.putInt(context, "update_ad_data_app_version_code", AppInfoUtil.getVersionCode(context));
                        CommonHelper.putString(context, "ad_data_json", retJson);

                        // Same lock as fetchControllerData. The constructor also rewrites this
                        // singleton's per-type placement fields.
                        synchronized (this) {
                            adDataCache = new AdDataCache(adRequestData, false);
                        }

                        // Both helpers receive the newly installed cache, read back from the
                        // volatile field after the lock is released.
                        WaterfallHelper.removeStaleSettings(context, adDataCache);
                        MixWaterfallHelper.clearDiscardedAdFreqCounter(context, adDataCache);
                    }
                }
            }
        } catch (Exception e) {
            // Network, I/O and other exceptions are printed here; the finally block still runs.
            e.printStackTrace();
            e.getMessage();
            AdLog.isDebugEnabled();
        } finally {
            // Holding the pendingTasks lock means a task queued by initAsync is never missed.
            // Either it is drained here, or, once state is 2, it starts a new refresh that will
            // run it. Tasks run on this worker thread while the lock is held.
            synchronized (pendingTasks) {
                state = 2;
                initialized = true;
                AdLog.isDebugEnabled();
                Runnable task;
                while ((task = pendingTasks.poll()) != null) {
                    task.run();
                }
            }
        }

    }

    public AdStateListener getInterstitialChain() {
        if (interstitialChain == null) {
            interstitialChain = new AdChainImpl();
        }
        return interstitialChain;
    }

    /**
     * Resolves the application context now and runs fetchControllerData on a TaskExecutor thread,
     * so the callback fires on that thread and not on the caller's.
     */
    public void getControllerDataAsync(
            @Nullable String placementId, @Nullable ControllerCallback callback) {

        final Context context = AppContextHolder.getInstance().getContext();

        TaskExecutor.execute(() -> fetchControllerData(context, placementId, callback));
    }

    public String getType5CachePlacementId() {
        return type5CachePlacementId;
    }

    /**
     * The stateCall is queued first in every case, so it runs after the refresh already in flight
     * or after the one started here.
     */
    public void initAsync(@Nullable Runnable stateCall) {
        AdLog.isDebugEnabled();
        final Context context = AppContextHolder.getInstance().getContext();

        synchronized (pendingTasks) {
            if (stateCall != null) {
                pendingTasks.add(stateCall);
            }

            // 1 means requestInitData has not reached its finally block yet, and that block will
            // drain the task just queued.
            if (state == 1) return;
            state = 1;

            TaskExecutor.execute(() -> requestInitData(context));
        }
    }

    public int getType5CacheCount() {
        return type5CacheCount;
    }

    public String getType5NonCachePlacementId() {
        return type5NonCachePlacementId;
    }

    public void setAdListener(AdSdkBridge adListener) {
        this.adListener = adListener;
    }

    public AdStateListener getNativeChain() {
        if (nativeChain == null) {
            nativeChain = new AdChainImpl();
        }
        return nativeChain;
    }

    public void setType5BinaryConfig(int type5BinaryConfig) {
        this.type5BinaryConfig = type5BinaryConfig;
    }

    public String getType5PlacementId() {
        return type5PlacementId;
    }

    public void setType5CachePlacementId(String type5CachePlacementId) {
        this.type5CachePlacementId = type5CachePlacementId;
    }

    /**
     * AdDataCache fills the keyed slots under 1001 and 1002; SparseIntArray.get returns 0 for a
     * key that was never set.
     */
    public int getCacheBinaryConfig(int key) {
        return cacheBinaryConfigs.get(key);
    }

    public void setType5CacheCount(int type5CacheCount) {
        this.type5CacheCount = type5CacheCount;
    }

    /**
     * Creates and stores an AdChainImpl the first time a key is asked for, then returns the stored
     * one.
     */
    public AdStateListener getBannerChainById(int key) {
        if (bannerChains.get(key) == null) {
            bannerChains.put(key, new AdChainImpl());
        }
        return bannerChains.get(key);
    }

    public void setType5NonCachePlacementId(String type5NonCachePlacementId) {
        this.type5NonCachePlacementId = type5NonCachePlacementId;
    }

    /**
     * Returns the live field, so changes made through it are seen by getCachePlacementId.
     */
    public SparseArray<String> getCachePlacementIds() {
        return cachePlacementIds;
    }

    public void setType5PlacementId(String type5PlacementId) {
        this.type5PlacementId = type5PlacementId;
    }

    public String getCachePlacementId(int key) {
        return cachePlacementIds.get(key);
    }

    public void setCacheBinaryConfig(int key, int cacheBinaryConfig) {
        cacheBinaryConfigs.put(key, cacheBinaryConfig);
    }

    /**
     * Returns 0 for a key that was never set.
     */
    public int getCacheCount(int key) {
        return cacheCounts.get(key);
    }

    public void setCachePlacementId(int key, String cachePlacementId) {
        cachePlacementIds.put(key, cachePlacementId);
    }

    public AdStateListener getChainByType(int key) {
        AdStateListener chain = chainsByType.get(key);
        if (chain == null) {
            chain = new AdChainImpl();
            chainsByType.put(key, chain);
        }
        return chain;
    }

    public void setCacheCount(int key, int count) {
        cacheCounts.put(key, count);
    }

    public SparseArray<String> getBannerPlacementIds() {
        return bannerPlacementIds;
    }

    public void setBannerPlacementId(int key, String bannerPlacementId) {
        bannerPlacementIds.put(key, bannerPlacementId);
    }

    public String getBannerPlacementId(int key) {
        return bannerPlacementIds.get(key);
    }

    /**
     * Needs to be set before a fetch that finds no saved JSON; otherwise loadAdDataFromAssets
     * returns null.
     */
    public void setConfigFileName(String configFileName) {
        this.configFileName = configFileName;
    }

    /**
     * Null before any strategy is loaded, or when placementId has no entry.
     */
    public @Nullable
    ControllerData getControllerData(String placementId) {
        if (adDataCache != null) {
            return adDataCache.getControllerData(placementId);
        }
        return null;
    }

    public void setType2BinaryConfig(int type2BinaryConfig) {
        this.type2BinaryConfig = type2BinaryConfig;
    }

    public void setFallbackChain(AdStateListener fallbackChain) {
        this.fallbackChain = fallbackChain;
    }

    public
    @Nullable
    GlobalConfig getGlobalConfig() {
        if(adDataCache != null) {
            return adDataCache.getGlobalConfig();
        }
        return null;
    }

    public void setType2CachePlacementId(String type2CachePlacementId) {
        this.type2CachePlacementId = type2CachePlacementId;
    }

    public void setType2CacheCount(int type2CacheCount) {
        this.type2CacheCount = type2CacheCount;
    }

    public int getType2BinaryConfig() {
        return type2BinaryConfig;
    }

    public void setPrimaryChain(AdStateListener primaryChain) {
        this.primaryChain = primaryChain;
    }

    public AdStateListener getFallbackChain() {
        if (fallbackChain == null) {
            fallbackChain = new AdChainImpl();
        }
        return fallbackChain;
    }

    public void setType2PlacementId(String type2PlacementId) {
        this.type2PlacementId = type2PlacementId;
    }

    public void setType7BinaryConfig(int type7BinaryConfig) {
        this.type7BinaryConfig = type7BinaryConfig;
    }

    public String getType2CachePlacementId() {
        return type2CachePlacementId;
    }

    public void setType6Chain(AdStateListener type6Chain) {
        this.type6Chain = type6Chain;
    }

    public int getType2CacheCount() {
        return type2CacheCount;
    }

    /**
     * Receives null when no strategy could be loaded or the strategy has no entry for the
     * placement ID.
     */
    public interface ControllerCallback {
        void onControllerData(@Nullable ControllerData controllerData);
    }
}
