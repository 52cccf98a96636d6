package com.draverex.phonebooster.pro.ui.filerecovery.util

import java.util.Locale

/**
 * Size text for the recovery lists: bytes below 1 KB, otherwise one decimal in KB, MB or GB
 * (1536 gives "1.5KB").
 */
object FileSizeFormatter {
    @JvmStatic
    fun format(size: Long): String {
        if (size < 1024) return "${if (size < 0) 0 else size}B"
        val units = arrayOf("KB", "MB", "GB", "TB")
        var value = size / 1024.0
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return String.format(Locale.ENGLISH, "%.1f%s", value, units[unit])
    }
}
