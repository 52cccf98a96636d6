/*
 * Runs after the app-cache task finishes. If the presenter still holds that task and both its
 * total size and file count are present, it records them as type 2 through reportCleaned. It then
 * marks type 2 complete.
 */
package com.draverex.phonebooster.pro.ui.depthclean

internal class CacheScanCompletion(private val presenter: MoreRecommendPresenter) : Runnable {
            override fun run() {
                val cacheTask = presenter.cacheTask
                if (cacheTask != null) {
                    val size = cacheTask.getTotalSize()
                    size?.let {
                        val cacheSize = presenter.cacheTask?.getFileCount()
                        if (cacheSize != null) {
                            MoreRecommendPresenter.reportCleaned(
                                presenter,
                                2,
                                it,
                                cacheSize
                            )
                        }
                    }
                }
                // This runs even when the task or its figures are null, so type 2 still leaves
                // pendingTypes and the step that onItemCompleted starts for type 2 still runs.
                presenter.onItemCompleted(2)
            }
        }
