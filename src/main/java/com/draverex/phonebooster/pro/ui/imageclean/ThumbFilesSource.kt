/*
 * Emits the files found under DCIM/.thumbnails on external storage as one list and completes;
 * unlike the screenshot source it catches nothing, so a throw from CleanUtils.getFiles reaches the
 * emitter as onError.
 */
package com.draverex.phonebooster.pro.ui.imageclean

import com.draverex.phonebooster.pro.util.CleanUtils
import com.pelrivik.android.base.common.StoragePaths
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File
import java.util.ArrayList

internal object ThumbFilesSource : ObservableOnSubscribe<ArrayList<File>> {
    @Throws(Exception::class)
    override fun subscribe(emitter: ObservableEmitter<ArrayList<File>>) {
        val basePath = StoragePaths.sdcardPath
        val list = CleanUtils.getFiles("$basePath/DCIM/.thumbnails")
        emitter.onNext(list)
        emitter.onComplete()
    }
}
