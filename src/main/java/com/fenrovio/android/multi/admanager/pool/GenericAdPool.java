/*
 * Keeps a process-wide deque of up to 20 banner or native show entries. Each entry holds weak
 * references to the container and ad and a soft reference to the callback. New entries go to the
 * head and the oldest are evicted from the tail, so pollFirst returns the newest and pollLast the
 * oldest. Each entry keeps the screenType and pos arguments of push in its priority and cacheLimit
 * fields.
 */
package com.fenrovio.android.multi.admanager.pool;

import android.app.Activity;
import android.view.ViewGroup;

import com.fenrovio.android.multi.ad.view.show.BannerAdShow;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.ad.view.show.NativeAdShow;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 缓存原生、banner
 */
public class GenericAdPool {

    private static GenericAdPool pool;

    private final LinkedBlockingDeque<GenericAdEntry> queue = new LinkedBlockingDeque<>();

    private GenericAdPool() {}

    public static GenericAdPool getInstance() {
        if (pool == null) {
            synchronized (GenericAdPool.class) {
                if (pool == null) {
                    pool = new GenericAdPool();
                }
            }
        }
        return pool;
    }

    public int size() {
        return queue.size();
    }

    /**
     * An entry is expired when either reference was cleared, a banner or native ad reports
     * destroyed, or the container's context is a finishing activity. An ad of another type skips
     * the destroyed check, and a context that is not an activity skips the finishing check.
     */
    public boolean isExpired(GenericAdEntry entry) {
        ViewGroup view = entry.viewRef.get();
        BaseAdInstance show = entry.adRef.get();
        if (view != null && show != null) {
            if (show instanceof BannerAdShow) {
                if (((BannerAdShow) show).isDestroyed()) {
                    return true;
                }
            }
            if (show instanceof NativeAdShow) {
                if (((NativeAdShow) show).isDestroyed()) {
                    return true;
                }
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

    public GenericAdEntry pollFirst() {
        // If another caller removes the last entry between the check and removeFirst, the
        // exception is caught and null is returned.
        if (queue.size() > 0) {
            try {
                return queue.removeFirst();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void push(ViewGroup view, BaseAdInstance show, String placement, String adId, int screenType, int pos, ShowCallback callback) {
        try {
            // Eviction runs before insertion: at 20 entries the tail entry goes first, then the
            // new entry is put at the head, leaving 20.
            while (queue.size() >= 20) {
                queue.removeLast();
            }
            GenericAdEntry entry = new GenericAdEntry();
            entry.viewRef = new WeakReference<>(view);
            entry.adRef = new WeakReference<>(show);
            entry.callbackRef = new SoftReference<>(callback);
            entry.placementId = placement;
            entry.sourceId = adId;
            entry.cacheLimit = pos;
            entry.priority = screenType;
            queue.putFirst(entry);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public GenericAdEntry pollLast() {
        if (queue.size() > 0) {
            try {
                return queue.removeLast();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static class GenericAdEntry {

        public WeakReference<ViewGroup> viewRef;

        public WeakReference<BaseAdInstance> adRef;

        public SoftReference<ShowCallback> callbackRef;

        public String sourceId;

        public String placementId;

        /**
         * Holds the pos argument of push.
         */
        public int cacheLimit;

        public int priority;
    }

}
