package com.draverex.phonebooster.pro.data.gallery

import java.io.File

class GarbageItem {
    var name: String?=null
    var summary: String?=null
    var path: String?=null
    /**
     * The reference is fixed, so callers fill this list in place rather than replacing it.
     */
    val files = ArrayList<File>()
    /** The same list under the name the scanners and the cache use. */
    val subFileList: ArrayList<File> get() = files
}
