package com.draverex.phonebooster.pro.ui.clean

/**
 * One timed step of the three-second clean mode: marks one scan item done in the order the real
 * scan reports them (0 uninstall residue, 1 ad trash, 2 RAM and thumbnails, 3 obsolete APKs); the
 * cache item follows from CleanAdDelayRunnable. Nothing happens once the view is detached.
 */
internal class ScanStepRunnable(private val step: Int, private val presenter: TrashCleanPresenter) : Runnable {

    override fun run() {
        if (!TrashCleanPresenter.isViewAttached(presenter)) return
        when (step) {
            0 -> TrashCleanPresenter.notifyUninstallScanCompleted(presenter)
            1 -> TrashCleanPresenter.notifyAdScanCompleted(presenter)
            2 -> TrashCleanPresenter.notifyRamScanCompleted(presenter)
            3 -> TrashCleanPresenter.notifyApkScanCompleted(presenter)
        }
    }
}
