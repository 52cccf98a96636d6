package com.draverex.phonebooster.pro.data.model

/**
 * A social app with its name, icon and the bytes of junk it keeps.
 */
class SocialAppInfo(var packageName: String? = null, var appName: String? = null) {
    var iconId: Int = 0
    var size: Long = 0L
}
