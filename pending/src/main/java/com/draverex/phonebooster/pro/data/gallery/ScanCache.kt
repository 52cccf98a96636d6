package com.draverex.phonebooster.pro.data.gallery

import com.draverex.phonebooster.pro.bean.Media
import com.draverex.phonebooster.pro.ui.depthclean.downloadclear.DownloadFileScanner
import com.draverex.phonebooster.pro.util.AppInfoBattery
import com.draverex.phonebooster.pro.util.AppInfoCpu

/**
 * Process-wide singleton state. Every field starts null and keeps whatever outside callers last
 * assigned until the process ends, so readers must handle null.
 */
object ScanCache {
    var scanResult: ScanResult? = null
    var residualResult: ScanResult? = null
    var garbageResult: ScanResult? = null

    var batteryApps: List<AppInfoBattery>? = null
    var cpuApps: List<AppInfoCpu>? = null
    var packageNames: ArrayList<String>? = null

    var pathMap: HashMap<String, ArrayList<String>>? = null

    var depthCleanTask: DownloadFileScanner? = null
    var mediaItems: List<Media>? = null
    var downloadClearTask: DownloadFileScanner? = null
    var mediaList: ArrayList<Media>? = null
    var downloadMedia: ArrayList<Media>? = null

    var duplicateMedia: ArrayList<Media>? = null
}
