/*
 * Carries a loader with its context and controller data so that loadInBackground, which blocks
 * until every chain ends, can run as a TaskExecutor task.
 */
package com.fenrovio.android.multi.admanager.loader;

import android.content.Context;

import com.fenrovio.android.multi.ad.data.ControllerData;

class LoadRunnable implements Runnable {
    final BinaryAdLoader loader;
    final Context context;
    final ControllerData data;

    LoadRunnable(BinaryAdLoader loader, Context context, ControllerData data) {
        this.loader = loader;
        this.context = context;
        this.data = data;
    }

    @Override
    public void run() {
        loader.loadInBackground(context, data);
    }
}
