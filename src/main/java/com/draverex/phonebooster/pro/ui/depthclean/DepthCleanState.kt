/*
 * Process-wide mutable holder for deep-clean results, counters and scanner instances. Its
 * @JvmStatic properties let Java and Kotlin read the same values. isDataReady reports whether the
 * four main result slots are filled, and reset clears everything.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import com.draverex.phonebooster.pro.data.gallery.ScanResult
import com.draverex.phonebooster.pro.ui.depthclean.apkcache.ApkTrashScanTask
import com.draverex.phonebooster.pro.ui.depthclean.downloadclear.DownloadFileScanner

/**
 * 深度清理静态状态管理
 */
object DepthCleanState {
    @JvmStatic
    var enabled = true
    @JvmStatic
    var scanStatus = 0
    @JvmStatic
    var scannedSize = 0L

    @JvmStatic
    var scanHolder: ApkTrashScanTask? = null
    @JvmStatic
    var largeFileData: ScanResult? = null
    @JvmStatic
    var appData: ScanResult? = null
    @JvmStatic
    var arrangeData: com.draverex.phonebooster.pro.ui.special.arrange.ArrangeData? = null

    @JvmStatic
    var cleanedSize = 0L
    @JvmStatic
    var cleanedCount = 0
    @JvmStatic
    var resultMap: HashMap<Int, MoreRecommendPresenter.ScanProgress>? = HashMap()
    @JvmStatic
    var cleanHolder: ApkTrashScanTask? = null

    @JvmStatic
    var downloadCache: DownloadFileScanner? = DownloadFileScanner()
    @JvmStatic
    var recycleCache: DownloadFileScanner? = DownloadFileScanner()

    @JvmStatic
    fun isDataReady(): Boolean {
        // True only when scanHolder, largeFileData, appData and arrangeData are all non-null;
        // cleanHolder and the caches are not checked.
        return scanHolder != null && largeFileData != null && appData != null && arrangeData != null
    }

    @JvmStatic
    fun reset() {
        enabled = true
        scanStatus = 0
        scannedSize = 0L
        scanHolder = null
        largeFileData = null
        appData = null
        arrangeData = null
        cleanedSize = 0L
        cleanedCount = 0
        // Unlike the initial values, reset leaves resultMap, downloadCache and recycleCache null
        // rather than fresh instances, so readers after a reset must handle null.
        resultMap = null

        downloadCache = null
        recycleCache = null
        cleanHolder = null
    }
}
