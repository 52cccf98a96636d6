/*
 * Runs the useless APK scan as an Observable body. It stores the CleanUtils result on the
 * presenter, builds the obsolete APK group and reports the duration under code 5. It then emits
 * that result, or an empty UselessApk when it is null, and completes.
 */
package com.draverex.phonebooster.pro.ui.clean

import com.draverex.phonebooster.pro.data.model.UselessApk
import com.draverex.phonebooster.pro.util.CleanUtils
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/** 
 * 无用安装包扫描发射
 */
class UselessApkEmitter(private val presenter: TrashCleanPresenter) :
    ObservableOnSubscribe<Any> {

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val startScanTime = System.nanoTime()
        presenter.setUselessApk(
            CleanUtils.getInstance().scanUselessApk(true)
        )
        TrashCleanPresenter.buildObsoleteApkGroup(presenter)
        TrashCleanPresenter.reportScanDuration(presenter, 5, startScanTime)
        emitter.onNext(presenter.getUselessApk() ?: UselessApk())
        emitter.onComplete()
    }
}
