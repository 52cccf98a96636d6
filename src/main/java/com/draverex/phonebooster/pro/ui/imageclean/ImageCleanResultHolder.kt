/*
 * Keeps one nullable scan result in a process-wide object.
 */
package com.draverex.phonebooster.pro.ui.imageclean

import com.draverex.phonebooster.pro.data.gallery.ScanResult

object ImageCleanResultHolder {
    var currentResult: ScanResult? = null
}
