/*
 * Runs when the size task finishes. If the task still exists and has a total size, it reports that
 * size and the app count as type 0. It then always calls onItemCompleted(0) to start the next
 * step.
 */
package com.draverex.phonebooster.pro.ui.depthclean

internal class SizeScanCompletion(private val presenter: MoreRecommendPresenter) :
        Runnable {
    override fun run() {
        val task = presenter.sizeTask
        if (task != null) {
            val count = task.getAppCount()
            val size = presenter.sizeTask?.getTotalSize()
            size?.let {
                MoreRecommendPresenter.reportCleaned(
                    presenter,
                    0,
                    it,
                    count
                )
            }
        }
        presenter.onItemCompleted(0)
    }
}
