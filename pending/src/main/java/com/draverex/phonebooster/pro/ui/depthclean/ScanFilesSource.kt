package com.draverex.phonebooster.pro.ui.depthclean

import com.draverex.phonebooster.pro.util.FileScanUtils
import io.reactivex.j_2
import io.reactivex.k_2
import java.io.File

internal object ScanFilesSource : k_2<ArrayList<File>> {

    /**
     * Emits the whole scan result once, then completes; nothing is streamed.
     */
    override fun a(emitter: j_2<ArrayList<File>>) {
        emitter.onNext(FileScanUtils.findFiles())
        emitter.onComplete()
    }
}
