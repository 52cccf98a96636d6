/*
 * Orders files by last-modified time, newest first, and treats equal timestamps as equal.
 */
package com.draverex.phonebooster.pro.util

import java.io.File

internal object NewestFirstComparator : Comparator<File> {
    override fun compare(a: File, b: File): Int {
        // File.lastModified returns 0 for a missing file, so such files sort last.
        val d1 = a.lastModified()
        val d2 = b.lastModified()
        return when {
            d1 == d2 -> 0
            d1 > d2 -> -1
            else -> 1
        }
    }
}
