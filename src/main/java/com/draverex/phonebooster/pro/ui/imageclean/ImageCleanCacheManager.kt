/*
 * Keeps one shared scan result in a process-wide object and removes a deleted path from it.
 * removePathFromResult runs through the result's four file lists, its two path maps and each
 * group's sub-file list, passing the lists and maps to the two helpers. currentResult must be set
 * before pruning, or nothing happens.
 */
package com.draverex.phonebooster.pro.ui.imageclean

import com.draverex.phonebooster.pro.data.gallery.ScanResult
import java.io.File

object ImageCleanCacheManager {

    var currentResult: ScanResult? = null

    fun clearCurrentResult() {
        if (currentResult != null) {
            currentResult = null
        }
    }

    /**
     * Matching compares the exact path string with File.path, so a path written differently is not
     * matched; every match is removed, not only the first.
     */
    fun removePathFromFiles(list: ArrayList<File>, path: String) {
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val f = iterator.next()
            if (path == f.path) {
                iterator.remove()
            }
        }
    }

    fun removePathFromMap(map: HashMap<String, ArrayList<String>>, path: String) {
        // Keys stay in the map even when their list becomes empty.
        for ((_, list) in map) {
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val p = iterator.next()
                if (path == p) {
                    iterator.remove()
                }
            }
        }
    }

    fun removePathFromResult(path: String) {
        val result = currentResult ?: return
        if (result.isEmpty) {
            return
        }
        removePathFromFiles(result.apkFiles, path)
        removePathFromFiles(result.cacheFiles, path)
        removePathFromFiles(result.logFiles, path)
        removePathFromFiles(result.tempFiles, path)
        removePathFromMap(result.adCacheMap, path)
        removePathFromMap(result.thumbnailMap, path)
        result.groups.forEach { item ->
            val iterator = item.subFileList.iterator()
            while (iterator.hasNext()) {
                val f = iterator.next()
                if (path == f.path) {
                    iterator.remove()
                }
            }
        }
    }
}
