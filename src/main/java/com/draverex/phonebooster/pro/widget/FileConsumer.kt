package com.draverex.phonebooster.pro.widget

import io.reactivex.functions.Consumer
import java.io.File

/** Shows the plain files' total size (from FileSizeSubscriber) and owner.filedata as image tiles. */
internal class FileConsumer(private val owner: ImageCleanItemView, private val itemWidth: Int) : Consumer<Long> {

    override fun accept(totalSize: Long) {
        ImageCleanItemConsumer<Pair<Long, ArrayList<File>>>(1, itemWidth, owner).accept(Pair(totalSize, owner.filedata))
    }
}
