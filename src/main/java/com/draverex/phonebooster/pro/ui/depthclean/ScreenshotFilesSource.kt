/*
 * Observable source that emits the screenshot files under SDCARD_PATH once and then completes,
 * always emitting a list even when listing fails.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import com.draverex.phonebooster.pro.constants.StoragePaths
import com.draverex.phonebooster.pro.util.CleanUtils
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File

internal object ScreenshotFilesSource : ObservableOnSubscribe<ArrayList<File>> {

    override fun subscribe(emitter: ObservableEmitter<ArrayList<File>>) {
        val files: ArrayList<File> = try {
            val sdcard = StoragePaths.SDCARD_PATH
            var list: ArrayList<File> = CleanUtils.listFiles("$sdcard/DCIM/Screenshots")
            // Pictures/Screenshots is read only when DCIM/Screenshots yields no files; for example
            // 0 files there and 3 here emits the 3.
            if (list.size == 0) {
                list = CleanUtils.listFiles("$sdcard/Pictures/Screenshots")
            }
            list
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            // Any throwable yields an empty list, so the stream still emits and completes.
            ArrayList()
        }
        emitter.onNext(files)
        emitter.onComplete()
    }
}
