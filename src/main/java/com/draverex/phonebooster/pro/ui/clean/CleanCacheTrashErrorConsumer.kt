/*
 * Handles a cache-trash scan error the same way as the success path. A saved state ends the clean;
 * otherwise the scan is padded out to the configured minimum time before it is reported complete.
 */
package com.draverex.phonebooster.pro.ui.clean

import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import io.reactivex.functions.Consumer

internal class CleanCacheTrashErrorConsumer(private val presenter: TrashCleanPresenter) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        if (presenter.isStateSaved()) {
            presenter.onCleanFinished(true, "scanCacheTrash2");
            return;
        }
        // The scan is kept running for at least the configured average time (in seconds)
        val config = PermissionSettingsHelper.getConfig();
        // With a null config the minimum is 8 seconds, which is 8,000,000,000 ns.
        val minDurationNs = (if (config != null) PermissionSettingsHelper.parseIntOrDefault(config.junkfile_scan_avgtime, 8) else 8) * 1000000000L;
        val elapsed = System.nanoTime() - presenter.getScanStartTime();
        if (elapsed < minDurationNs) {
            // For example, a 10 s minimum with 2.5 s elapsed leaves 7,500,000,000 ns, so 7500 ms
            // is passed on.
            TrashCleanPresenter.startTimedScan(presenter, (minDurationNs - elapsed) / 1000000);
        } else {
            TrashCleanPresenter.notifyCacheScanCompleted(presenter);
            presenter.onCleanFinished(false, "scanCacheTrash3");
            throwable.message;
        }
    }
}
