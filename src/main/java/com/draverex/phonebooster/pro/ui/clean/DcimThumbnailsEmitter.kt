/*
 * Runs as the body of an Observable. It stores the RAM size as the RAM group size when RAM
 * cleaning is on, or zero when it is off, reports the step's duration under code 6 with its start
 * time, then emits whether RAM cleaning is on and completes.
 */
package com.draverex.phonebooster.pro.ui.clean

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/** 
 * 运行内存扫描发射
 */
class DcimThumbnailsEmitter(private val presenter: TrashCleanPresenter) : ObservableOnSubscribe<Any> {
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val startScanTime = System.nanoTime()

        TrashCleanPresenter.setRamSize(presenter, 
            if (presenter.isCleanRam())
                TrashCleanPresenter.getRamGroupSize(presenter)
            else
                0L
        )

        TrashCleanPresenter.reportScanDuration(presenter, 6, startScanTime)
        emitter.onNext(presenter.isCleanRam())
        emitter.onComplete()
    }

}
