/*
 * Runs the uninstall residual scan as an Observable body, on whatever thread subscribes to it. It
 * first makes sure the presenter's app info map exists, because the scan reads its app list from
 * that map. It stores the result on the presenter, posts its total size as a CleanCommand, builds
 * the residual group and reports the duration under code 3.
 */
package com.draverex.phonebooster.pro.ui.clean

import com.draverex.phonebooster.pro.command.CleanCommand
import com.draverex.phonebooster.pro.data.model.UninstallResidual
import com.draverex.phonebooster.pro.util.CleanUtils
import com.pelrivik.android.base.EventBus
import com.draverex.phonebooster.pro.constants.StoragePaths
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/** 
 * 卸载残留扫描发射
 */
class UninstallResidualEmitter(private val presenter: TrashCleanPresenter) :
    ObservableOnSubscribe<Any> {

    override fun subscribe(emitter: ObservableEmitter<Any>) {

        val startScanTime = System.nanoTime()

        TrashCleanPresenter.ensureAppInfoMap(presenter)

        // A missing map or missing no_system_app_key entry passes null as the app list to the
        // scan.
        presenter.setUninstallResidual(
            CleanUtils.getInstance().scanUninstallResidual(
                StoragePaths.SDCARD_PATH,
                presenter.getAppInfoMap()?.get("no_system_app_key") as MutableList<String>?,
                true
            )
        )
        // A null result posts a size of 0.
        EventBus.getInstance().post(CleanCommand(presenter.getUninstallResidual()?.totalSize ?: 0L, true))
        TrashCleanPresenter.buildResidualGroup(presenter)
        TrashCleanPresenter.reportScanDuration(presenter, 3, startScanTime)
        // Emits an empty UninstallResidual when the stored result is null, so the stream never
        // emits null.
        emitter.onNext(presenter.getUninstallResidual() ?: UninstallResidual())
        emitter.onComplete()
    }
}
