/*
 * Process-wide holder that lets one screen or scanner leave results for another to pick up: three
 * ScanResult slots, battery and CPU app lists, a path map, two DownloadFileScanner tasks and three
 * media lists. Every field starts null and keeps whatever was last assigned, with no locking or
 * clearing here, so a reader must expect null when nothing has been stored yet. Java code reaches
 * the values through the @JvmStatic get/set pairs, and Kotlin code through the fields or the same
 * methods.
 */
package com.draverex.phonebooster.pro.data.gallery

import com.draverex.phonebooster.pro.bean.Media
import com.draverex.phonebooster.pro.ui.depthclean.downloadclear.DownloadFileScanner
import com.draverex.phonebooster.pro.util.AppInfoBattery
import com.draverex.phonebooster.pro.util.AppInfoCpu

/**
 * Fields are plain public statics, and the setters store the given reference, so later edits the
 * caller makes to a list show up here.
 */
object ScanCache {
    @JvmField var scanResult: ScanResult? = null
    @JvmField var residualResult: ScanResult? = null
    @JvmField var garbageResult: ScanResult? = null

    @JvmField var batteryApps: List<AppInfoBattery>? = null
    @JvmField var cpuApps: ArrayList<AppInfoCpu>? = null
    @JvmField var packageNames: ArrayList<String>? = null

    @JvmField var pathMap: HashMap<String, ArrayList<String>>? = null

    @JvmField var depthCleanTask: DownloadFileScanner? = null
    @JvmField var mediaItems: List<Media>? = null
    @JvmField var downloadClearTask: DownloadFileScanner? = null
    @JvmField var downloadMedia: ArrayList<Media>? = null

    @JvmField var duplicateMedia: ArrayList<Media>? = null

    // Called in method form by Java and Kotlin callers; the fields above are @JvmField so these
    // do not clash with generated accessors.
    @JvmStatic fun getScanResult() = scanResult
    @JvmStatic fun setScanResult(value: ScanResult?) { scanResult = value }
    @JvmStatic fun getBatteryApps() = batteryApps
    @JvmStatic fun setBatteryApps(value: List<AppInfoBattery>?) { batteryApps = value }
    @JvmStatic fun getCpuApps() = cpuApps
    @JvmStatic fun setCpuApps(value: ArrayList<AppInfoCpu>?) { cpuApps = value }
    /**
     * packageNames has only a setter here, so the field itself is the way to read it.
     */
    @JvmStatic fun setPackageNames(value: ArrayList<String>?) { packageNames = value }
    @JvmStatic fun getPathMap() = pathMap
    @JvmStatic fun setPathMap(value: HashMap<String, ArrayList<String>>?) { pathMap = value }
    @JvmStatic fun getDepthCleanTask() = depthCleanTask
    @JvmStatic fun setDepthCleanTask(value: DownloadFileScanner?) { depthCleanTask = value }
    @JvmStatic fun getDownloadClearTask() = downloadClearTask
    @JvmStatic fun setDownloadClearTask(value: DownloadFileScanner?) { downloadClearTask = value }
    @JvmStatic fun getMediaItems() = mediaItems
    @JvmStatic fun setMediaItems(value: List<Media>?) { mediaItems = value }
    // the presenters hand the chosen type's list to AppSpecialMediaChooseActivity, which reads duplicateMedia
    @JvmStatic fun setMediaList(value: ArrayList<Media>?) { duplicateMedia = value }
    @JvmStatic fun getDownloadMedia() = downloadMedia
    @JvmStatic fun setDownloadMedia(value: ArrayList<Media>?) { downloadMedia = value }
    @JvmStatic fun getDuplicateMedia() = duplicateMedia
    @JvmStatic fun setDuplicateMedia(value: ArrayList<Media>?) { duplicateMedia = value }
}
