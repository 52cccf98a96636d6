/*
 * Keeps a process-wide deque of up to 20 interstitial show entries. Each entry holds weak
 * references to the activity and ad and a soft reference to its callback, so the pool does not
 * keep the activity or ad from being collected. push adds at the head after evicting from the
 * tail, so pollFirst yields the newest entry and pollLast the oldest. isExpired lets a caller drop
 * entries whose activity or ad is gone, destroyed or finishing.
 */
package com.fenrovio.android.multi.admanager.pool;

import android.app.Activity;

import com.fenrovio.android.multi.ad.view.show.InterstitialAdShow;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 缓存插屏广告
 */
public class ActivityAdPool {

    private static ActivityAdPool pool;

    private final LinkedBlockingDeque<ActivityAdEntry> queue = new LinkedBlockingDeque<>();

    private ActivityAdPool() {}

    /**
     * The pool is created lazily on the first call; the inner null check under the class lock
     * keeps two racing callers from each creating a pool.
     */
    public static ActivityAdPool getInstance() {
        if (pool == null) {
            synchronized (ActivityAdPool.class) {
                if (pool == null) {
                    pool = new ActivityAdPool();
                }
            }
        }
        return pool;
    }

    public int size() {
        return queue.size();
    }

    /**
     * An entry is expired if either weak reference was cleared, the ad reports destroyed, or the
     * activity is finishing.
     */
    public boolean isExpired(ActivityAdEntry entry) {
        Activity activity = entry.activityRef.get();
        InterstitialAdShow show = entry.adRef.get();
        if (activity != null && show != null) {
            if (show.isDestroyed()) {
                return true;
            }
            if (activity.isFinishing()) {
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    public ActivityAdEntry pollFirst() {
        // If the deque empties between the size check and the removal, the exception is caught and
        // null is returned.
        if (queue.size() > 0) {
            try {
                return queue.removeFirst();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void push(Activity activity, InterstitialAdShow show, String placement, String adId, boolean isFull, ShowCallback callback) {
        try {
            // Example: with 20 entries, one tail entry is removed, leaving 19, and the new head
            // entry brings the count back to 20.
            while (queue.size() >= 20) {
                queue.removeLast();
            }
            ActivityAdEntry entry = new ActivityAdEntry();
            entry.activityRef = new WeakReference<>(activity);
            entry.adRef = new WeakReference<>(show);
            entry.callbackRef = new SoftReference<>(callback);
            entry.placementId = placement;
            entry.sourceId = adId;
            entry.isFullScreen = isFull;
            queue.putFirst(entry);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ActivityAdEntry pollLast() {
        if (queue.size() > 0) {
            try {
                return queue.removeLast();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static class ActivityAdEntry {

        public WeakReference<Activity> activityRef;

        public WeakReference<InterstitialAdShow> adRef;

        public SoftReference<ShowCallback> callbackRef;

        public String sourceId;

        public String placementId;

        public boolean isFullScreen;
    }

}
