/*
 * Holds one scan's findings as seven collections, each starting empty, plus setters that swap in
 * what the scanners produce. Several setters write a field under another name: setConfigFiles
 * fills adCacheMap, setDimFiles fills logFiles, setThumbFiles fills tempFiles, and both screenshot
 * setters fill apkFiles.
 */
package com.draverex.phonebooster.pro.data.gallery

import java.io.File

class ScanResult {
    var groups = ArrayList<GarbageItem>()

    private var _cacheFiles = ArrayList<File>()
    var cacheFiles: ArrayList<File>
        get() = _cacheFiles
        set(value) { _cacheFiles = value }

    private var _apkFiles = ArrayList<File>()
    var apkFiles: ArrayList<File>
        get() = _apkFiles
        set(value) { _apkFiles = value }

    var adCacheMap = HashMap<String,ArrayList<String>>()
    var logFiles = ArrayList<File>()
    var thumbnailMap = HashMap<String, ArrayList<String>>()
    var tempFiles = ArrayList<File>()

    /**
     * True only when all seven collections are empty, so a result holding a single temp file
     * already counts as non-empty.
     */
    val isEmpty: Boolean
        get() = _cacheFiles.size == 0 && _apkFiles.size == 0 && adCacheMap.size == 0
                && logFiles.size == 0 && thumbnailMap.size == 0 && tempFiles.size == 0
                && groups.size == 0

    /** Image clean's screenshots: its screen lists apkFiles under "Screenshots" (mode 0). */
    fun setScreenshotFiles(files: ArrayList<File>) { _apkFiles = files }

    /** Deep clean's screenshots: its presenter and screenshot screen read them as apkFiles. */
    fun updateFiles(files: ArrayList<File>) { _apkFiles = files }

    fun setResidualMap(map: HashMap<String, ArrayList<String>>) { thumbnailMap = map }

    fun setConfigFiles(map: HashMap<String, ArrayList<String>>) { adCacheMap = map }

    /**
     * Merges into thumbnailMap, while setResidualMap replaces the map, so calling setResidualMap
     * afterwards drops the entries merged here.
     */
    fun setResidualDirMap(map: HashMap<String, ArrayList<String>>) { thumbnailMap.putAll(map) }

    fun setGalleryItems(items: ArrayList<GarbageItem>) { groups = items }

    fun setDimFiles(files: ArrayList<File>) { logFiles = files }

    fun setThumbFiles(files: ArrayList<File>) { tempFiles = files }
}
