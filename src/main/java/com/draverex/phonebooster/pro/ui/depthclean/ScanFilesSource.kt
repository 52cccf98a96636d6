/*
 * Observable source that emits the list from FileScanUtils.findFiles once and then completes;
 * nothing here catches a failure of findFiles, so in that case onNext is skipped.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import com.draverex.phonebooster.pro.util.FileScanUtils
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File

internal object ScanFilesSource : ObservableOnSubscribe<ArrayList<File>> {

    override fun subscribe(emitter: ObservableEmitter<ArrayList<File>>) {
        emitter.onNext(FileScanUtils.findFiles())
        emitter.onComplete()
    }
}
