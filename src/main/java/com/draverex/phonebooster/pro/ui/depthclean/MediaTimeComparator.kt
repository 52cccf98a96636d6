/*
 * Orders media by descending time, newest first.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import com.draverex.phonebooster.pro.bean.Media
import java.util.Comparator

class MediaTimeComparator : Comparator<Media> {

    override fun compare(media1: Media, media2: Media): Int {
        // Negating both times reverses the order: times 5 and 9 compare as -5 and -9, so 9 sorts
        // first.
        return compareValues(-media1.time, -media2.time)
    }
}
