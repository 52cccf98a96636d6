/*
 * Emits the files under DCIM/Screenshots on external storage, falling back to Pictures/Screenshots
 * when the first path yields an empty list. Any error is printed and replaced by an empty list, so
 * the stream emits one list and then completes, never an error.
 */
package com.draverex.phonebooster.pro.ui.imageclean

import com.draverex.phonebooster.pro.util.CleanUtils
import com.pelrivik.android.base.common.StoragePaths
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File
import java.util.ArrayList

internal object ScreenshotFilesSource : ObservableOnSubscribe<ArrayList<File>> {
    @Throws(Exception::class)
    override fun subscribe(e: ObservableEmitter<ArrayList<File>>) {
        var list: ArrayList<File>
        try {
            val basePath = StoragePaths.sdcardPath
            list = CleanUtils.getFiles("$basePath/DCIM/Screenshots")
            if (list.size == 0) {
                list = CleanUtils.getFiles("$basePath/Pictures/Screenshots")
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            list = ArrayList()
        }
        e.onNext(list)
        e.onComplete()
    }
}
