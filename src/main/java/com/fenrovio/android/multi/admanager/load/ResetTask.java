package com.fenrovio.android.multi.admanager.load;

import com.fenrovio.android.multi.admanager.cache.AppOpenStrategyManager;

/**
 * Shared task that reloads the AppOpenStrategyManager strategy. FullScreenAdManager posts it after
 * showing that strategy's current request.
 */
public final class ResetTask implements Runnable {

    public static final ResetTask INSTANCE = new ResetTask();

    @Override
    public final void run() {
        AppOpenStrategyManager.getStrategy().load();
    }

    private ResetTask() {
    }

}
