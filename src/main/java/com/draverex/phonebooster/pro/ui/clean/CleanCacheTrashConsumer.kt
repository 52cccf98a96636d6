/*
 * Handles the cache-trash scan result. A saved state ends the clean; otherwise the scan is held
 * until a configured minimum time has passed.
 */
package com.draverex.phonebooster.pro.ui.clean

import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import io.reactivex.functions.Consumer

internal class CleanCacheTrashConsumer(private val presenter: TrashCleanPresenter) : Consumer<Any?> {

    override fun accept(value: Any?) {
        if (presenter.isStateSaved()) {
            presenter.onCleanFinished(true, "scanCacheTrash0");
            return;
        }
        // The scan is kept running for at least the configured average time (in seconds)
        val config = PermissionSettingsHelper.getConfig();
        // junkfile_scan_avgtime is read as seconds, with 8 as the fallback and as the value when
        // the config is null. For example, 8 becomes 8,000,000,000 ns.
        val minDurationNs = (if (config != null) PermissionSettingsHelper.parseIntOrDefault(config.junkfile_scan_avgtime, 8) else 8) * 1000000000L;
        val elapsed = System.nanoTime() - presenter.getScanStartTime();
        if (elapsed < minDurationNs) {
            // The remaining nanoseconds become milliseconds. With an 8 s minimum and 3 s elapsed,
            // the timed scan is given 5000.
            TrashCleanPresenter.startTimedScan(presenter, (minDurationNs - elapsed) / 1000000);
        } else {
            TrashCleanPresenter.notifyCacheScanCompleted(presenter);
            presenter.onCleanFinished(false, "scanCacheTrash1");
        }
    }
}
