/*
 * RxJava map step that asks the system to kill each given running process in the background. It
 * returns the change in free RAM as a Double, free RAM after minus free RAM before, both measured
 * with ImageLoader.getFreeRam.
 */
package com.draverex.phonebooster.pro.util;

import android.app.ActivityManager;
import android.content.Context;

import com.pelrivik.android.base.utils.ImageLoader;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import io.reactivex.functions.Function;

public final class ProcessKillFunction implements Function {
    public final CleanUtils owner;
    public final Context context;

    @Override
    public final Object apply(Object o) {
        CleanUtils owner = this.owner;
        Context context = this.context;
        List<ActivityManager.RunningAppProcessInfo> runningApps = (List<ActivityManager.RunningAppProcessInfo>) o;
        // Throws NullPointerException when no owner was given.
        Objects.requireNonNull(owner);
        double beforeMemory = ImageLoader.getFreeRam(context);
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Iterator<ActivityManager.RunningAppProcessInfo> it = runningApps.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ActivityManager.RunningAppProcessInfo appProcessInfo = it.next();
            // A failure on one process is printed, and the loop moves on to the rest.
            try {
                activityManager.killBackgroundProcesses(appProcessInfo.processName);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        double afterMemory = ImageLoader.getFreeRam(context);
        // Example: 900 free before and 1150 after give 250.0; the value is negative if free memory
        // fell.
        return Double.valueOf(afterMemory - beforeMemory);
    }

    public ProcessKillFunction(CleanUtils cleanUtils, Context context) {
        this.owner = cleanUtils;
        this.context = context;
    }
}
