/*
 * Process-wide singleton that builds one instance each of seven ad managers and caches when first
 * accessed, then hands them out through getters. The getter names do not describe what they
 * return. Each getter returns the same object on every call, so state held in those managers is
 * shared by all callers.
 */
package com.fenrovio.android.multi.admanager;

import com.fenrovio.android.multi.admanager.load.AdCache;
import com.fenrovio.android.multi.admanager.load.FullScreenAdManager;
import com.fenrovio.android.multi.admanager.load.BannerAdCache;
import com.fenrovio.android.multi.admanager.load.BannerAdManager;
import com.fenrovio.android.multi.admanager.load.FeedAdCache;
import com.fenrovio.android.multi.admanager.load.InterstitialManager;
import com.fenrovio.android.multi.admanager.load.NativeManager;

public class AdManager {

    private final InterstitialManager interstitialManager;
    private final AdCache adCache;
    private final BannerAdManager bannerAdManager;
    private final NativeManager nativeManager;
    private final FeedAdCache feedAdCache;
    private final BannerAdCache bannerAdCache;
    private final FullScreenAdManager adCacheManager;

    /**
     * Package-private and built only by Holder, so every component is created together on the
     * first getInstance call.
     */
    AdManager() {
        this.interstitialManager = new InterstitialManager();
        this.adCache = new AdCache();
        this.bannerAdManager = new BannerAdManager();
        this.nativeManager = new NativeManager();
        this.feedAdCache = new FeedAdCache();
        this.bannerAdCache = new BannerAdCache();
        this.adCacheManager = new FullScreenAdManager();
    }

    static class Holder {
        static final AdManager instance = new AdManager();
    }


    public static AdManager getInstance() {
        return AdManager.Holder.instance;
    }

    /**
     * Getter names do not match their return types, so go by the type. This returns the
     * FullScreenAdManager (the app-open ads), not ActivityTracker and not cache2.AdCacheManager.
     */
    public FullScreenAdManager getActivityTracker() {
        return adCacheManager;
    }


    /**
     * Despite its name, this returns the banner ad manager.
     */
    public BannerAdManager getBidManager() {
        return bannerAdManager;
    }

    /**
     * Returns the interstitial manager.
     */
    public InterstitialManager getDataManager() {
        return interstitialManager;
    }

    /**
     * Returns the native ad manager.
     */
    public NativeManager getConfigStore() {
        return nativeManager;
    }

    public AdCache getAdLoader() {
        return adCache;
    }

    /**
     * Returns the banner ad cache.
     */
    public BannerAdCache getSdkInitializer() {
        return bannerAdCache;
    }

    /**
     * Returns the feed ad cache.
     */
    public FeedAdCache getReporter() {
        return feedAdCache;
    }

}
