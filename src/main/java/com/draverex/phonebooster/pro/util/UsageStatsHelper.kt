package com.draverex.phonebooster.pro.util

import android.content.Context
import com.draverex.phonebooster.pro.constants.AppConstants
import java.io.File

/**
 * The storage use of the daily use report: how many bytes the photos and the videos on the
 * shared storage take (hidden folders and Android/data, Android/obb left out).
 */
object UsageStatsHelper {
    class UseData {
        var pictureSize = 0f
        var videoSize = 0f
        var pictureCount = 0
        var videoCount = 0
    }

    @JvmStatic
    fun getUseData(context: Context?): UseData {
        val data = UseData()
        walk(File(AppConstants.STORAGE_ROOT), 0, data)
        return data
    }

    private fun walk(dir: File, depth: Int, data: UseData) {
        val children = dir.listFiles() ?: return
        for (child in children) {
            if (child.name.startsWith(".")) continue
            if (child.isDirectory) {
                if (depth == 1 && dir.name == "Android" && (child.name == "data" || child.name == "obb")) continue
                walk(child, depth + 1, data)
            } else {
                when (FileTypeUtils.getFileTypeCode(child.path)) {
                    8 -> { data.pictureSize += child.length(); data.pictureCount++ }
                    9 -> { data.videoSize += child.length(); data.videoCount++ }
                }
            }
        }
    }
}
