/*
 * Keeps a process-wide deque of up to 20 banner show entries. The container and BannerAdShow are
 * held weakly, so the pool does not stop them from being collected, and the callback is held
 * softly. push adds at the head and evicts from the tail, so pollFirst returns the newest entry
 * and pollLast the oldest. The screenType and pos arguments land in priority and cacheLimit.
 */
package com.fenrovio.android.multi.admanager.pool;

import android.app.Activity;
import android.view.ViewGroup;

import com.fenrovio.android.multi.ad.view.show.BannerAdShow;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 缓存原生、banner
 */
public class ViewGroupAdPool {

    private static ViewGroupAdPool pool;

    private final LinkedBlockingDeque<ViewGroupAdEntry> queue = new LinkedBlockingDeque<>();

    private ViewGroupAdPool() {}

    public static ViewGroupAdPool getInstance() {
        if (pool == null) {
            synchronized (ViewGroupAdPool.class) {
                if (pool == null) {
                    pool = new ViewGroupAdPool();
                }
            }
        }
        return pool;
    }

    public int size() {
        return queue.size();
    }

    /**
     * An entry is expired when either weak reference was cleared, the banner is destroyed, or the
     * container's context is a finishing activity.
     */
    public boolean isExpired(ViewGroupAdEntry entry) {
        ViewGroup view = entry.viewRef.get();
        BannerAdShow show = entry.adRef.get();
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

    public ViewGroupAdEntry pollFirst() {
        // If another caller removes an entry between the size check and removeFirst, the call
        // throws; the exception is caught and null is returned.
        if (queue.size() > 0) {
            try {
                return queue.removeFirst();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void push(ViewGroup view, BannerAdShow show, String placement, String adId, int screenType, int pos, ShowCallback callback) {
        try {
            // Eviction from the tail comes first: 20 entries drop to 19, then the new entry at the
            // head brings the count back to 20.
            while (queue.size() >= 20) {
                queue.removeLast();
            }
            ViewGroupAdEntry entry = new ViewGroupAdEntry();
            entry.viewRef = new WeakReference<>(view);
            entry.adRef = new WeakReference<>(show);
            entry.callbackRef = new SoftReference<>(callback);
            entry.placementId = placement;
            entry.sourceId = adId;
            entry.priority = screenType;
            entry.cacheLimit = pos;
            queue.putFirst(entry);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ViewGroupAdEntry pollLast() {
        if (queue.size() > 0) {
            try {
                return queue.removeLast();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static class ViewGroupAdEntry {

        public WeakReference<ViewGroup> viewRef;

        public WeakReference<BannerAdShow> adRef;

        public SoftReference<ShowCallback> callbackRef;

        public String sourceId;

        public String placementId;

        public int priority;

        /**
         * Holds the pos argument of push, just as priority holds screenType.
         */
        public int cacheLimit;
    }

}
