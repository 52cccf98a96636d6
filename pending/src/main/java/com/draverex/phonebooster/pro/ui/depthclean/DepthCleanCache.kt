package com.draverex.phonebooster.pro.ui.depthclean

import com.draverex.phonebooster.pro.ui.depthclean.apkcache.ApkTrashScanTask
import com.draverex.phonebooster.pro.ui.depthclean.downloadclear.DownloadFileScanner

/**
 * State of the "more recommend" deep-clean scan kept across the screen's recreation:
 * DepthCleanPresenter2 saves it in saveState and takes it back in restoreState.
 */
object DepthCleanCache {
    var cleanedSize: Long = 0
    var cleanedCount: Int = 0
    var resultMap: HashMap<Int, DepthCleanPresenter2.ScanProgress>? = null
    var cleanHolder: ApkTrashScanTask? = null
    var downloadCache: DownloadFileScanner? = null
    var recycleCache: DownloadFileScanner? = null
}
