package com.fenrovio.android.multi.admanager.load;

import com.fenrovio.android.multi.admanager.cache.AdStrategyManager;

/**
 * Shared task that reloads the AdStrategyManager strategy, not the AppOpenStrategyManager one.
 */
public final class ReleaseTask implements Runnable {

    public static final ReleaseTask INSTANCE = new ReleaseTask();

    @Override
    public final void run() {
        AdStrategyManager.getStrategy().load();
    }

    private ReleaseTask() {
    }

}
