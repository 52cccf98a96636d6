package com.draverex.phonebooster.pro.data.model

/**
 * A large file found by the scan; apkInfo is set for installer files.
 */
class LargeFileBean(var path: String, var size: Long) {
    var apkInfo: ApkInfo? = null
}
