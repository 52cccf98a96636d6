/*
 * Emits the single list returned by FileScanUtils.getDimFiles() and then completes, giving
 * Observable.create a source that ImageCleanScanActivity subscribes to on an io thread.
 */
package com.draverex.phonebooster.pro.ui.imageclean

import com.draverex.phonebooster.pro.util.FileScanUtils
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File
import java.util.ArrayList

internal object DimFilesSource : ObservableOnSubscribe<ArrayList<File>> {
    @Throws(Exception::class)
    override fun subscribe(e: ObservableEmitter<ArrayList<File>>) {
        e.onNext(FileScanUtils.getDimFiles())
        e.onComplete()
    }
}
