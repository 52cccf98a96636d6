package com.draverex.phonebooster.pro.widget

import io.reactivex.functions.Consumer
import java.io.File

/** Shows the gallery folders' total size and their covers as square image tiles. */
internal class GalleryConsumer(private val owner: ImageCleanItemView, private val itemWidth: Int) :
    Consumer<Pair<Long, ArrayList<File>>> {

    override fun accept(result: Pair<Long, ArrayList<File>>) {
        ImageCleanItemConsumer<Pair<Long, ArrayList<File>>>(1, itemWidth, owner).accept(result)
    }
}
