/*
 * Each subscription builds one (total bytes, files) pair, emits it and completes, so a subscriber
 * gets exactly one value.
 */
package com.draverex.phonebooster.pro.widget

import com.draverex.phonebooster.pro.util.CleanUtils
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File

/**
 * Emits (total size, files) for the owner's previews. Kind 0 takes every path of the grouped
 * owner.sortedData (similar/duplicate pictures), kind 1 the media of owner.videoData.
 */
internal class ThumbnailOnSubscribe(private val kind: Int, private val owner: ImageCleanItemView) :
    ObservableOnSubscribe<Pair<Long, ArrayList<File>>> {

    override fun subscribe(emitter: ObservableEmitter<Pair<Long, ArrayList<File>>>) {
        var totalSize = 0L
        val files = ArrayList<File>()
        // Any kind other than 0 takes the video branch.
        if (kind == 0) {
            for (paths in owner.sortedData.values) {
                for (path in paths) {
                    val file = File(path)
                    // Each path is measured on disk. A path listed in two groups is counted and
                    // added twice.
                    totalSize += CleanUtils.getInstance().getFileSize(file)
                    files.add(file)
                }
            }
        } else {
            // Iterates over a copy of videoData. Media with a null path add nothing, and the total
            // uses each recorded size rather than reading the file.
            for (media in ArrayList(owner.videoData)) {
                val path = media.path ?: continue
                totalSize += media.size
                files.add(File(path))
            }
        }
        emitter.onNext(Pair(totalSize, files))
        emitter.onComplete()
    }
}
