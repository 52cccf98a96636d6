/*
 * Same descending size order; equal sizes compare as 0, so a stable sort keeps their order.
 */
package com.draverex.phonebooster.pro.bean.sort;

import com.draverex.phonebooster.pro.bean.Media;

import java.util.Comparator;

/**
 * Orders media by size, largest first.
 */
public class MediaSizeComparator implements Comparator<Media> {
    @Override
    public int compare(Media o1, Media o2) {
        return Long.compare(o2.size, o1.size);
    }
}
