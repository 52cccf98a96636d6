/*
 * Runnable that, when run, calls loadParallel on the given mix manager with the context and
 * controller data captured at construction, so that the call can be handed to an executor.
 */
package com.fenrovio.android.multi.admanager.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fenrovio.android.multi.ad.data.ControllerData;

class CacheCheckTask implements Runnable {
    final Context context;
    final ControllerData data;
    final BaseMixCachePoolManager manager;

    CacheCheckTask(@NonNull BaseMixCachePoolManager manager, @NonNull Context context, @NonNull ControllerData data) {
        this.manager = manager;
        this.context = context;
        this.data = data;
    }

    @Override
    public void run() {
        manager.loadParallel(context, data);
    }
}
