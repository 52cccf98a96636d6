package com.draverex.phonebooster.pro.ui.photoimprove

import io.reactivex.t.i_2

/**
 * Fills file info for every queued photo, always returning true.
 */
object InfoLoadFunction : i_2<Int, Boolean> {
    override fun apply(param: Int): Boolean {
        PhotoImproveActivity.list.forEach { PhotoImproveActivity.fillImageInfo(it) }
        return true
    }
}
