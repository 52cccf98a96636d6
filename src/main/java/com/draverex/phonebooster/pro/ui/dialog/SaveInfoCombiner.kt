/*
 * Zip combiner for the export stream: returns the record unchanged and drops the interval tick
 * index.
 */
package com.draverex.phonebooster.pro.ui.dialog

import com.draverex.phonebooster.pro.bean.MediaSaveInfo

import io.reactivex.functions.BiFunction

internal object SaveInfoCombiner : BiFunction<MediaSaveInfo, Long, MediaSaveInfo> {
    override fun apply(t1: MediaSaveInfo, t2: Long): MediaSaveInfo {
        return t1
    }

}
