package com.draverex.phonebooster.pro.widget

import com.draverex.phonebooster.pro.util.CleanUtils
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File

/**
 * Gallery mode: emits the total size of all files of owner.galleryData and one cover (the first
 * file) per folder, then completes.
 */
internal class GalleryOnSubscribe(private val owner: ImageCleanItemView) :
    ObservableOnSubscribe<Pair<Long, ArrayList<File>>> {

    override fun subscribe(emitter: ObservableEmitter<Pair<Long, ArrayList<File>>>) {
        var totalSize = 0L
        val covers = ArrayList<File>()
        for (folder in ArrayList(owner.galleryData)) {
            for (file in folder.files) {
                totalSize += CleanUtils.getInstance().getFileSize(file)
            }
            if (folder.files.isNotEmpty()) {
                covers.add(folder.files[0])
            }
        }
        emitter.onNext(Pair(totalSize, covers))
        emitter.onComplete()
    }
}
