/*
 * Keeps a process-wide deque of up to 20 native-ad show entries. Each entry holds weak references
 * to the container view and NativeAdShow and a soft reference to the callback. push inserts at the
 * head after evicting from the tail, so pollFirst gives the newest entry and pollLast the oldest.
 * Each entry's priority holds the screenType passed to push.
 */
package com.fenrovio.android.multi.admanager.pool;

import android.app.Activity;
import android.view.ViewGroup;

import com.fenrovio.android.multi.ad.view.show.NativeAdShow;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 缓存原生广告
 */
public class InterstitialAdPool {

    private static InterstitialAdPool pool;

    private final LinkedBlockingDeque<InterstitialAdEntry> queue = new LinkedBlockingDeque<>();

    private InterstitialAdPool() {}

    /**
     * The pool is a lazily created singleton; the second null check inside the class lock stops a
     * racing caller from replacing the pool.
     */
    public static InterstitialAdPool getInstance() {
        if (pool == null) {
            synchronized (InterstitialAdPool.class) {
                if (pool == null) {
                    pool = new InterstitialAdPool();
                }
            }
        }
        return pool;
    }

    public int size() {
        return queue.size();
    }

    /**
     * An entry is expired when the view or ad has been collected, the ad is destroyed, or the
     * view's context is a finishing activity. A context that is not an activity relies only on the
     * first two checks.
     */
    public boolean isExpired(InterstitialAdEntry entry) {
        ViewGroup view = entry.viewRef.get();
        NativeAdShow show = entry.adRef.get();
        if (view != null && show != null) {
            if (show.isDestroyed()) {
                return true;
            }
            if (view.getContext() instanceof Activity) {
                if (((Activity) view.getContext()).isFinishing()) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    public InterstitialAdEntry pollFirst() {
        if (queue.size() > 0) {
            try {
                return queue.removeFirst();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void push(ViewGroup view, NativeAdShow show, String placement, String adId, int screenType, ShowCallback callback) {
        try {
            // At 20 entries the oldest tail entry is dropped before the new head entry is added,
            // which holds the count at 20.
            while (queue.size() >= 20) {
                queue.removeLast();
            }
            InterstitialAdEntry entry = new InterstitialAdEntry();
            entry.viewRef = new WeakReference<>(view);
            entry.adRef = new WeakReference<>(show);
            entry.callbackRef = new SoftReference<>(callback);
            entry.placementId = placement;
            entry.sourceId = adId;
            entry.priority = screenType;
            queue.putFirst(entry);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public InterstitialAdEntry pollLast() {
        // If another caller empties the deque after the size check, removeLast throws, and the
        // exception is caught so that null is returned.
        if (queue.size() > 0) {
            try {
                return queue.removeLast();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static class InterstitialAdEntry {

        public WeakReference<ViewGroup> viewRef;

        public WeakReference<NativeAdShow> adRef;

        public SoftReference<ShowCallback> callbackRef;

        public String sourceId;

        public String placementId;

        public int priority;
    }

}
