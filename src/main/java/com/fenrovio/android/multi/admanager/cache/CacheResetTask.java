/*
 * Runnable that, when run, calls loadSerial on the given mix manager with the context captured at
 * construction.
 */
package com.fenrovio.android.multi.admanager.cache;

import android.content.Context;

import androidx.annotation.NonNull;

class CacheResetTask implements Runnable {
    final Context context;
    final BaseMixCachePoolManager manager;

    CacheResetTask(@NonNull BaseMixCachePoolManager manager, @NonNull Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.loadSerial(context);
    }
}
