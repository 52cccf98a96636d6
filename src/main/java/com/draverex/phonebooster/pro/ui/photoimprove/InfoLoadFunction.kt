/*
 * Fills metadata for each entry of the activity's shared list inside an Rx map step, then emits
 * true.
 */
package com.draverex.phonebooster.pro.ui.photoimprove

import io.reactivex.functions.Function

object InfoLoadFunction : Function<Int, Boolean> {
    override fun apply(param: Int): Boolean {
        PhotoImproveActivity.list.forEach { PhotoImproveActivity.fillImageInfo(it) }
        return true
    }
}
