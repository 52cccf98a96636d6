package com.draverex.phonebooster.pro.data.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A social app with its name, icon and the bytes of junk it keeps.
 */
class SocialAppInfo(var packageName: String? = null, var appName: String? = null) : MultiItemEntity {
    var iconId: Int = 0
    var size: Long = 0L

    /** The home screen's social-app list has one row type, 0. */
    override fun getItemType(): Int = 0
}
