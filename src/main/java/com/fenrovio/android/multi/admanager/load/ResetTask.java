package com.fenrovio.android.multi.admanager.load;

import com.fenrovio.android.multi.admanager.cache.AdStrategyManagerB;

/**
 * Shared task that reloads the AdStrategyManagerB strategy. FullScreenAdManager posts it after
 * showing that strategy's current request.
 */
public final class ResetTask implements Runnable {

    public static final ResetTask INSTANCE = new ResetTask();

    @Override
    public final void run() {
        AdStrategyManagerB.getStrategy().load();
    }

    private ResetTask() {
    }

}
