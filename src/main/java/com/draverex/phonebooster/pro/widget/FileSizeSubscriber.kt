/*
 * On subscription it adds up CleanUtils.getFileSize over every entry in the owning view's
 * filedata, emits the total once and completes; an empty list emits 0.
 */
package com.draverex.phonebooster.pro.widget

import com.draverex.phonebooster.pro.util.CleanUtils
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

// Emits the total size of the owner's files.
internal class FileSizeSubscriber(private val fileSource: ImageCleanItemView) :
    ObservableOnSubscribe<Long> {
    override fun subscribe(emitter: ObservableEmitter<Long>) {
         var fileSize=0L
        fileSource.filedata.forEach {
            fileSize+= CleanUtils.getInstance().getFileSize(it)
        }
        emitter.onNext(fileSize)
        emitter.onComplete()
    }


}
