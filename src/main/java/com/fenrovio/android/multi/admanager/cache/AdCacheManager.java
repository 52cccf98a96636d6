/*
 * Holds cached ad loaders in seven lists, one per numeric ad type code, in a single lazily created
 * instance. addItem wraps a show object in the loader class for its code and adds it to the
 * matching list. Each add re-sorts that list with its own comparator, so the list's head is its
 * top-ranked item. The poll methods return the first items whose isShowing() is true. Non-showing
 * items they pass over are reported to their bid notifier and purged. Lookups by instance id,
 * peek, count and single-item removal read or change the same lists. Each list is guarded by its
 * own monitor.
 */
package com.fenrovio.android.multi.admanager.cache;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.AppOpenAdShow;
import com.fenrovio.android.multi.ad.view.show.BannerAdShow;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.ad.view.show.InterstitialAdShow;
import com.fenrovio.android.multi.ad.view.show.NativeAdShow;
import com.fenrovio.android.multi.ad.view.show.RewardedAdShow;
import com.fenrovio.android.multi.ad.view.show.RewardedInterstitialAdShow;
import com.fenrovio.android.multi.bid.BidLoseReason;

import ads.sdk.context.AppContextHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdCacheManager {
    /**
     * Volatile so a thread that skips the lock in getInstance sees a fully constructed object.
     */
    private volatile static AdCacheManager instance;

    /**
     * The type codes map to these lists: 1 rewardItems, 2 splashItems, 3 interstitialItems, 4
     * nativeItems, 5 feedItems, 6 drawItems and 7 bannerItems. Every synchronized block in this
     * class locks the list it touches. The comparators shown in this package put the highest
     * getWeightEcpm() first.
     */
    private final List<CachedInterstitialLoader> splashItems = new ArrayList<>();
    private final List<CachedAppOpenLoader> feedItems = new ArrayList<>();
    private final List<CachedBannerLoader> rewardItems = new ArrayList<>();
    private final List<CachedNativeLoader> interstitialItems = new ArrayList<>();
    private final List<CachedNativeOrBannerLoader> bannerItems = new ArrayList<>();
    private final List<CachedRewardedLoader> nativeItems = new ArrayList<>();
    private final List<DefaultAdLoader> drawItems = new ArrayList<>();

    /**
     * Double-checked lazy creation. The unlocked check keeps later calls lock-free, and the second
     * check inside the lock stops two racing first callers from building two instances.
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
     * Tells the bid notifier that an ad which won its bid will not be shown, and passes its real
     * eCPM. Nothing is sent when no app context is set, or when adData, its bid info or its
     * notifier is null.
     */
    private void reportBidWinNotShown(AdLoader<?> loadItem) {
        if (AppContextHolder.getInstance().getContext() == null) {
            return;
        }
        if (loadItem.adData != null && loadItem.adData.getBidInfo() != null && loadItem.adData.getBidInfo().getNotifier() != null) {
            loadItem.adData.getBidInfo().getNotifier().onLose(loadItem.adData, loadItem.adData.getRealEcpm(), BidLoseReason.BID_WIN_NOT_SHOW);
        }
    }

    /**
     * Returns up to size showing items in list order and reports and drops every non-showing item
     * it passes. Example: size 2 over [A showing, B not, C showing, D showing] gives realSize 2.
     * The loop picks A, reports and marks B, picks C, and stops before D. With remove true the
     * list ends as [D]; with remove false it ends as [A, C, D].
     */
    public List<CachedAppOpenLoader> pollFeedItems(int size, boolean remove) {
        synchronized (feedItems) {
            int realSize = Math.min(size, feedItems.size());
            // A non-positive size or an empty list returns the shared immutable empty list without
            // purging anything, so callers must not add to the result.
            if (realSize <= 0) return Collections.emptyList();

            List<CachedAppOpenLoader> result = new ArrayList<>();
            List<CachedAppOpenLoader> unShow = new ArrayList<>();

            for (CachedAppOpenLoader item : feedItems) {
                // Only picked items count toward the cap, so skipped non-showing items do not use
                // up the quota. Items after the cap are never examined.
                if (result.size() >= realSize) break;
                if (item.isShowing()) {
                    //如果是有效状态的, 选择其一.
                    result.add(item);
                } else {
                    reportBidWinNotShown(item);

                    //失效的， 则移除之.
                    unShow.add(item);
                }
            }

            // With remove false the picked items stay cached, so a later poll can return the same
            // loaders again.
            if (remove) {
                feedItems.removeAll(result);
            }

            //确保无效的被移除
            feedItems.removeAll(unShow);
            return result;
        }
    }

    /**
     * Linear scan for the first item whose instance id matches; returns null when none does. With
     * remove true the item leaves the cache, otherwise it is only read. No isShowing() check or
     * bid report is made.
     */
    public CachedAppOpenLoader findFeedById(long instanceId, boolean remove) {
        CachedAppOpenLoader result = null;
        synchronized (feedItems) {
            int index = -1;
            for (int i = 0; i < feedItems.size(); i++) {
                if (feedItems.get(i).getInstanceId() == instanceId) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                if (remove) {
                    result = feedItems.remove(index);
                } else {
                    result = feedItems.get(index);
                }
            }
        }
        return result;
    }

    /**
     * Same selection and purge as pollFeedItems, but a showing item is picked only when
     * getBannerSize() equals type. Showing items of another size are skipped and stay cached.
     * realSize is capped by the whole list size, so size 3 over [X size 1, Y size 2] with type 2
     * gives realSize 2 and returns [Y].
     */
    public List<CachedBannerLoader> pollRewardItems(int size, int type, boolean remove) {
        synchronized (rewardItems) {
            int realSize = Math.min(size, rewardItems.size());
            if (realSize <= 0) return Collections.emptyList();

            List<CachedBannerLoader> result = new ArrayList<>();
            List<CachedBannerLoader> unShow = new ArrayList<>();

            for (CachedBannerLoader item : rewardItems) {
                if (result.size() >= realSize) break;
                if (item.isShowing()) {
                    //如果是有效状态的, 选择其一.
                    if (item.getBannerSize() == type) {
                        result.add(item);
                    }
                } else {
                    reportBidWinNotShown(item);

                    //失效的， 则移除之.
                    unShow.add(item);
                }
            }

            if (remove) {
                rewardItems.removeAll(result);
            }

            //确保无效的被移除
            rewardItems.removeAll(unShow);
            return result;
        }
    }

    /**
     * Dispatches on the type code. Codes 7, 5 and 6 reuse findBannerById, findFeedById and
     * findDrawById. Codes 1 to 4 run the same first-match scan inline on rewardItems, splashItems,
     * interstitialItems and nativeItems, under that list's lock. Any other code returns null.
     */
    public AdLoader<?> findItemById(long instanceId, int adType, boolean remove) {
        AdLoader<?> result = null;
        int index = -1;
        switch (adType) {
            case 7:
                return findBannerById(instanceId, remove);
            case 5:
                return findFeedById(instanceId, remove);
            case 6:
                return findDrawById(instanceId, remove);
            case 1:
                synchronized (rewardItems) {
                    for (int i = 0; i < rewardItems.size(); i++) {
                        if (rewardItems.get(i).getInstanceId() == instanceId) {
                            index = i;
                            break;
                        }
                    }
                    if (index != -1) {
                        if (remove) {
                            result = rewardItems.remove(index);
                        } else {
                            result = rewardItems.get(index);
                        }
                    }
                }
                break;
            case 2:
                synchronized (splashItems) {
                    for (int i = 0; i < splashItems.size(); i++) {
                        if (splashItems.get(i).getInstanceId() == instanceId) {
                            index = i;
                            break;
                        }
                    }
                    if (index != -1) {
                        if (remove) {
                            result = splashItems.remove(index);
                        } else {
                            result = splashItems.get(index);
                        }
                    }
                }
                break;
            case 3:
                index = -1;
                synchronized (interstitialItems) {
                    for (int i = 0; i < interstitialItems.size(); i++) {
                        if (interstitialItems.get(i).getInstanceId() == instanceId) {
                            index = i;
                            break;
                        }
                    }
                    if (index != -1) {
                        if (remove) {
                            result = interstitialItems.remove(index);
                        } else {
                            result = interstitialItems.get(index);
                        }
                    }
                }
                break;
            case 4:
                index = -1;
                synchronized (nativeItems) {
                    for (int i = 0; i < nativeItems.size(); i++) {
                        if (nativeItems.get(i).getInstanceId() == instanceId) {
                            index = i;
                            break;
                        }
                    }
                    if (index != -1) {
                        if (remove) {
                            result = nativeItems.remove(index);
                        } else {
                            result = nativeItems.get(index);
                        }
                    }
                }
                break;
        }

        return result;
    }

    /**
     * Returns the head of the coded list without removing it or checking isShowing(). Because
     * every add re-sorts, this is the list's top-ranked item. Returns null when the list is empty
     * or the code is unknown.
     */
    public AdLoader<?> peekFirstItem(int adType) {
        AdLoader<?> result = null;
        switch (adType) {
            case 7:
                synchronized (bannerItems) { if (bannerItems.size() > 0) result = bannerItems.get(0); }
                break;
            case 5:
                synchronized (feedItems) { if (feedItems.size() > 0) result = feedItems.get(0); }
                break;
            case 6:
                synchronized (drawItems) { if (drawItems.size() > 0) result = drawItems.get(0); }
                break;
            case 1:
                synchronized (rewardItems) { if (rewardItems.size() > 0) result = rewardItems.get(0); }
                break;
            case 2:
                synchronized (splashItems) { if (splashItems.size() > 0) result = splashItems.get(0); }
                break;
            case 3:
                synchronized (interstitialItems) { if (interstitialItems.size() > 0) result = interstitialItems.get(0); }
                break;
            case 4:
                synchronized (nativeItems) { if (nativeItems.size() > 0) result = nativeItems.get(0); }
                break;
        }
        return result;
    }

    /**
     * Counts every cached item in the coded list, including non-showing ones that no poll has
     * purged yet. Unknown codes give 0.
     */
    public int countItems(int adType) {
        switch (adType) {
            case 7:
                return bannerItems.size();
            case 5:
                return feedItems.size();
            case 6:
                return drawItems.size();
            case 1:
                return rewardItems.size();
            case 2:
                return splashItems.size();
            case 3:
                return interstitialItems.size();
            case 4:
                return nativeItems.size();
            default:
                return 0;
        }
    }

    /**
     * Same selection, bid report and purge as pollFeedItems, applied to splashItems.
     */
    public List<CachedInterstitialLoader> pollSplashItems(int size, boolean remove) {
        synchronized (splashItems) {
            int realSize = Math.min(size, splashItems.size());
            if (realSize <= 0) return Collections.emptyList();

            List<CachedInterstitialLoader> result = new ArrayList<>();
            List<CachedInterstitialLoader> unShow = new ArrayList<>();

            for (CachedInterstitialLoader item : splashItems) {
                if (result.size() >= realSize) break;
                if (item.isShowing()) {
                    //如果是有效状态的, 选择其一.
                    result.add(item);
                } else {
                    reportBidWinNotShown(item);
                    //失效的， 则移除之.
                    unShow.add(item);
                }
            }

            if (remove) {
                splashItems.removeAll(result);
            }

            //确保无效的被移除
            splashItems.removeAll(unShow);
            return result;
        }
    }

    /**
     * Same selection, bid report and purge as pollFeedItems, applied to bannerItems.
     */
    public List<CachedNativeOrBannerLoader> pollBannerItems(int size, boolean remove) {
        synchronized (bannerItems) {
            int realSize = Math.min(size, bannerItems.size());
            if (realSize <= 0) return Collections.emptyList();

            List<CachedNativeOrBannerLoader> result = new ArrayList<>();
            List<CachedNativeOrBannerLoader> unShow = new ArrayList<>();

            for (CachedNativeOrBannerLoader item : bannerItems) {
                if (result.size() >= realSize) break;
                if (item.isShowing()) {
                    //如果是有效状态的, 选择其一.
                    result.add(item);
                } else {
                    reportBidWinNotShown(item);

                    //失效的， 则移除之.
                    unShow.add(item);
                }
            }

            if (remove) {
                bannerItems.removeAll(result);
            }

            //确保无效的被移除
            bannerItems.removeAll(unShow);
            return result;
        }
    }

    /**
     * First-match lookup by instance id in bannerItems. The item is removed when remove is true;
     * null is returned if it is absent.
     */
    public CachedNativeOrBannerLoader findBannerById(long instanceId, boolean remove) {
        CachedNativeOrBannerLoader result = null;
        synchronized (bannerItems) {
            int index = -1;
            for (int i = 0; i < bannerItems.size(); i++) {
                if (bannerItems.get(i).getInstanceId() == instanceId) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                if (remove) {
                    result = bannerItems.remove(index);
                } else {
                    result = bannerItems.get(index);
                }
            }
        }
        return result;
    }

    /**
     * Same selection, bid report and purge as pollFeedItems, applied to interstitialItems.
     */
    public List<CachedNativeLoader> pollInterstitialItems(int size, boolean remove) {
        synchronized (interstitialItems) {
            int realSize = Math.min(size, interstitialItems.size());
            if (realSize <= 0) return Collections.emptyList();

            List<CachedNativeLoader> result = new ArrayList<>();
            List<CachedNativeLoader> unShow = new ArrayList<>();

            for (CachedNativeLoader item : interstitialItems) {
                if (result.size() >= realSize) break;
                if (item.isShowing()) {
                    //如果是有效状态的, 选择其一.
                    result.add(item);
                } else {
                    reportBidWinNotShown(item);

                    //失效的， 则移除之.
                    unShow.add(item);
                }
            }

            if (remove) {
                interstitialItems.removeAll(result);
            }

            //确保无效的被移除
            interstitialItems.removeAll(unShow);
            return result;
        }
    }

    /**
     * First-match lookup by instance id in drawItems, with the same remove and null rules as
     * findFeedById.
     */
    public DefaultAdLoader findDrawById(long instanceId, boolean remove) {
        DefaultAdLoader result = null;
        synchronized (drawItems) {
            int index = -1;
            for (int i = 0; i < drawItems.size(); i++) {
                if (drawItems.get(i).getInstanceId() == instanceId) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                if (remove) {
                    result = drawItems.remove(index);
                } else {
                    result = drawItems.get(index);
                }
            }
        }
        return result;
    }

    /**
     * Appends, then re-sorts the whole list under its lock so the head keeps the highest weighted
     * eCPM. Collections.sort is stable, so items of equal weight keep their insertion order.
     */
    public void addFeedItem(CachedAppOpenLoader item) {
        synchronized (feedItems) {
            feedItems.add(item);
            Collections.sort(feedItems, RewardVideoAdComparator.INSTANCE);
        }
    }

    /**
     * Wraps adShow and data in the loader class for the code and adds it to the matching list,
     * passing requestId as the loader's second argument. adShow must be the show class cast for
     * that code, or a ClassCastException is thrown before anything is added. Code 7 takes any
     * BaseAdInstance. Unknown codes add nothing.
     */
    public void addItem(long instanceId, String requestId, int adType, BaseAdInstance adShow, AdDataInfo data) {
        switch (adType) {
            case 7:
                CachedNativeOrBannerLoader bannerItem = new CachedNativeOrBannerLoader(instanceId, requestId, data, adShow);
                this.addBannerItem(bannerItem);
                break;
            case 5:
                CachedAppOpenLoader feedAd = new CachedAppOpenLoader(instanceId, requestId, data, (AppOpenAdShow) adShow);
                this.addFeedItem(feedAd);
                break;
            case 6:
                DefaultAdLoader drawAd = new DefaultAdLoader(instanceId, requestId, data, (RewardedInterstitialAdShow) adShow);
                this.addDrawItem(drawAd);
                break;
            case 1:
                CachedBannerLoader rewardItem = new CachedBannerLoader(instanceId, requestId, data, (BannerAdShow) adShow);
                synchronized (rewardItems) {
                    rewardItems.add(rewardItem);
                    Collections.sort(rewardItems, BannerAdComparator.INSTANCE);
                }
                break;
            case 2:
                CachedInterstitialLoader splashItem = new CachedInterstitialLoader(instanceId, requestId, data, (InterstitialAdShow) adShow);
                synchronized (splashItems) {
                    splashItems.add(splashItem);
                    Collections.sort(splashItems, InterstitialEcpmComparator.INSTANCE);
                }
                break;
            case 3:
                CachedNativeLoader interstitialItem = new CachedNativeLoader(instanceId, requestId, data, (NativeAdShow) adShow);
                synchronized (interstitialItems) {
                    interstitialItems.add(interstitialItem);
                    Collections.sort(interstitialItems, CachedNativeLoaderComparator.INSTANCE);
                }
                break;
            case 4:
                CachedRewardedLoader nativeAdRequest2 = new CachedRewardedLoader(instanceId, requestId, data, (RewardedAdShow) adShow);
                synchronized (nativeItems) {
                    nativeItems.add(nativeAdRequest2);
                    Collections.sort(nativeItems, NativeAdComparator.INSTANCE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Appends and re-sorts bannerItems with AdPriceComparator under the list's lock.
     */
    public void addBannerItem(CachedNativeOrBannerLoader item) {
        synchronized (bannerItems) {
            bannerItems.add(item);
            Collections.sort(bannerItems, AdPriceComparator.INSTANCE);
        }
    }

    /**
     * Appends and re-sorts drawItems by weighted eCPM, highest first, under the list's lock.
     */
    public void addDrawItem(DefaultAdLoader item) {
        synchronized (drawItems) {
            drawItems.add(item);
            Collections.sort(drawItems, DefaultAdLoaderComparator.INSTANCE);
        }
    }

    /**
     * Removes the first element equal to item; a missing item leaves the list unchanged. Unlike
     * the poll methods, this removal sends no lost-bid report.
     */
    public void removeFeedItem(CachedAppOpenLoader item) {
        synchronized (feedItems) {
            feedItems.remove(item);
        }
    }

    /**
     * Same single-item removal as removeFeedItem, applied to rewardItems.
     */
    public void removeRewardItem(CachedBannerLoader item) {
        synchronized (rewardItems) {
            rewardItems.remove(item);
        }
    }

    /**
     * Same single-item removal as removeFeedItem, applied to splashItems.
     */
    public void removeSplashItem(CachedInterstitialLoader item) {
        synchronized (splashItems) {
            splashItems.remove(item);
        }
    }

    /**
     * Same single-item removal as removeFeedItem, applied to bannerItems.
     */
    public void removeBannerItem(CachedNativeOrBannerLoader item) {
        synchronized (bannerItems) {
            bannerItems.remove(item);
        }
    }

    /**
     * Same single-item removal as removeFeedItem, applied to interstitialItems.
     */
    public void removeInterstitialItem(CachedNativeLoader item) {
        synchronized (interstitialItems) {
            interstitialItems.remove(item);
        }
    }
}
