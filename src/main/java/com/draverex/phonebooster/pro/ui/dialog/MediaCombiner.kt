/*
 * Zip combiner for the collect stream: keeps the item and drops the tick index.
 */
package com.draverex.phonebooster.pro.ui.dialog

import com.draverex.phonebooster.pro.bean.Media

import io.reactivex.functions.BiFunction

internal object MediaCombiner : BiFunction<Media, Long, Media> {
    override fun apply(t1: Media, t2: Long): Media {
        return t1
    }

}
