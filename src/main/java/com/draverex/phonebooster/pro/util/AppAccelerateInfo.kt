package com.draverex.phonebooster.pro.util

/**
 * 加速应用信息
 */
data class AppAccelerateInfo(
    var packageName: String?,
    var time: Long?
)
