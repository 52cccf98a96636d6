/*
 * Declares the contract the strategy managers drive: request ads for a placement, accept items,
 * expose the current item and the list or count pairs, and follow load, pause, resume and destroy.
 */
package com.fenrovio.android.multi.admanager.cache;

import android.util.Pair;

import com.fenrovio.android.multi.ad.data.AdDataInfo;

import java.util.List;

public abstract class AdStrategy<T extends AdLoader<?>> {

    /**
     * The managers pass a cache count and a binary config as the last two arguments.
     */
    public abstract void requestAds(String placementId, int refreshCount, int refreshCacheCount);

    public abstract boolean tryAdd(T item);

    public abstract void destroy();

    public abstract void pause();

    public abstract void resume();

    public abstract void load();

    public abstract Pair<List<AdDataInfo>, List<AdDataInfo>> getAdLists();

    public abstract Pair<Integer, Integer> getAdCounts();

    public abstract boolean isLoading();

    public abstract boolean isReady();

    public abstract T getCurrent();
}
