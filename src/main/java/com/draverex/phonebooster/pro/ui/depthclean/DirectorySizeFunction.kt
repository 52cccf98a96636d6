/*
 * Runs on the io scheduler as the map step launched when type 3 completes. It scans the download
 * directory with the presenter's first scanner and the Bluetooth directory with the second, then
 * reports the sum of both scanners' totals as type 4 with a count of 0. It returns its input
 * unchanged, so the subscriber can mark type 4 complete.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import com.draverex.phonebooster.pro.constants.StoragePaths
import java.io.File

internal class DirectorySizeFunction(private val presenter: MoreRecommendPresenter) :
    io.reactivex.functions.Function<Int, Int> {
    override fun apply(integer: Int): Int {
        presenter.firstPathScanner.scanPaths(
            arrayOf(StoragePaths.downloadDir),
            null,
            File(StoragePaths.downloadDir).name
        )
        try {
            Thread.sleep(50)
        } catch (ignored: Exception) {
        }

        presenter.secondPathScanner.scanPaths(
            arrayOf(StoragePaths.bluetoothDir),
            null,
            File(StoragePaths.bluetoothDir)
                .name
        )
        try {
            Thread.sleep(1L)
        } catch (ignored: Exception) {
        }
        val size = presenter.firstPathScanner.totalSize
        val secondSize = presenter.secondPathScanner.totalSize

        // The count is always 0 here, so scanStates for type 4 carries only a size. For example,
        // totals of 300 and 200 report 500.
        MoreRecommendPresenter.reportCleaned(
            presenter,
            4, size + secondSize, 0
        )
        try {
            Thread.sleep(100L)
        } catch (ignored: Exception) {
        }
        // The returned value has no meaning; ScanSuccessConsumer ignores it and only reacts to its
        // arrival.
        return integer
    }

}
