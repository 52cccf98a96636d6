package com.draverex.phonebooster.pro.ui.special.clean

import com.draverex.phonebooster.pro.data.model.AppSpecialTrash

/**
 * Hand-over from the special-clean list to its result screen: the other apps that still hold
 * junk, shown there as recommendations.
 */
object SpecialCleanCache {
    @JvmField
    val pendingTrash = ArrayList<AppSpecialTrash>()
}
