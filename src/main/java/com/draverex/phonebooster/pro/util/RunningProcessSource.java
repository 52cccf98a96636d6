/*
 * Observable source that emits the current running-process list once and then completes.
 */
package com.draverex.phonebooster.pro.util;

import android.app.ActivityManager;
import android.content.Context;

import com.draverex.phonebooster.pro.provider.RunningProcessLister;

import java.util.List;

public final class RunningProcessSource implements io.reactivex.ObservableOnSubscribe {
    public final Context context;

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        List<ActivityManager.RunningAppProcessInfo> listRunningProcesses = RunningProcessLister.listRunningProcesses(this.context);
        // A null list emits nothing, so downstream map steps never run and only completion is
        // signalled.
        if (listRunningProcesses != null) {
            emitter.onNext(listRunningProcesses);
        }
        emitter.onComplete();
    }

    public RunningProcessSource(Context context) {
        this.context = context;
    }
}
