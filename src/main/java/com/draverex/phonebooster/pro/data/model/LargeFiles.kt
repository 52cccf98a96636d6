/*
 * Sorts found large files into five mutable lists by kind. Every size and count is recomputed from
 * the lists on each read, so adding or removing files needs no extra bookkeeping.
 */
package com.draverex.phonebooster.pro.data.model

/**
 * The large files found on the storage, by kind, with the size of each kind.
 */
class LargeFiles {
    var videoList: MutableList<LargeFileBean> = ArrayList()
    var audioList: MutableList<LargeFileBean> = ArrayList()
    var imageList: MutableList<LargeFileBean> = ArrayList()
    var apkList: MutableList<LargeFileBean> = ArrayList()
    var otherList: MutableList<LargeFileBean> = ArrayList()

    val videoSize: Long get() = videoList.sumOf { it.size }
    val audioSize: Long get() = audioList.sumOf { it.size }
    val imageSize: Long get() = imageList.sumOf { it.size }
    val apkSize: Long get() = apkList.sumOf { it.size }
    val otherSize: Long get() = otherList.sumOf { it.size }

    /**
     * Two videos of 10 and 20 bytes plus one apk of 5 bytes give a total of 35.
     */
    val totalSize: Long get() = videoSize + audioSize + imageSize + apkSize + otherSize

    val totalCount: Int get() = videoList.size + audioList.size + imageList.size + apkList.size + otherList.size
}
