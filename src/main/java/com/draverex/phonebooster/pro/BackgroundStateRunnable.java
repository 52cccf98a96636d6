/*
 * Records that the app went to the background. It sets a shared-preferences flag, then drops the
 * cached large-file trash groups and the current image-clean result. When an activity was given,
 * it also stores that activity's name and the time in milliseconds. The cache steps sit in a catch
 * block, so a failure there is only printed and the activity record is still written.
 */
package com.draverex.phonebooster.pro;

import android.app.Activity;

import com.draverex.phonebooster.pro.ui.imageclean.ImageCleanCacheManager;
import com.draverex.phonebooster.pro.ui.largefile.LargeFileTrashCache;
import com.pelrivik.android.base.utils.SharedPrefs;

public final class BackgroundStateRunnable implements Runnable {
    public final Activity activity;
    public final String activityName;

    public BackgroundStateRunnable(Activity activity, String activityName) {
        this.activity = activity;
        this.activityName = activityName;
    }

    @Override
    public void run() {
        Activity activity = this.activity;
        String activityName = this.activityName;
        try {
            SharedPrefs.getInstance().putBoolean("file_cache_is_background", true);
            LargeFileTrashCache.INSTANCE.clearTrashGroups();
            ImageCleanCacheManager.INSTANCE.clearCurrentResult();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // With a null activity, neither the name nor the time is stored; both fields are final and
        // set only by the constructor.
        if (activity != null) {
            SharedPrefs.getInstance().putString("on_became_background_activity_name", activityName);
            SharedPrefs.getInstance().putLong("on_became_background_activity_time", System.currentTimeMillis());
        }
    }
}
