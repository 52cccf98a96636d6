/*
 * Orders files newest first by lastModified; a null file fails with a NullPointerException.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import java.io.File

internal class LastModifiedComparator(
) : Comparator<File?> {
    override fun compare(
        o1: File?,
        o2: File?
    ): Int {
        // Times of 200 and 100 give -1, so the file from 200 comes first.
        return if (o1!!.lastModified() > o2!!.lastModified()) {
            -1
        } else if (o1.lastModified() < o2.lastModified()) {
            1
        } else {
            0
        }
    }
}
