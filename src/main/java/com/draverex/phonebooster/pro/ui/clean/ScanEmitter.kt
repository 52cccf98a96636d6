/*
 * Builds the presenter's trash groups on the subscribing thread, then emits whether RAM is
 * cleaned. On a non-initial scan it first resets the RAM sizes and loads the five results held in
 * TrashResultCacheKt into the presenter.
 */
package com.draverex.phonebooster.pro.ui.clean

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class ScanEmitter(private val presenter: TrashCleanPresenter, private val initialScan: Boolean) : ObservableOnSubscribe<Any> {

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        if (!initialScan) {
            TrashCleanPresenter.setRamSize(presenter, 0)
            TrashCleanPresenter.setSelectedRamSize(presenter, 0)
            // The RAM size is reset to 0 and then set to the RAM group size only when RAM cleaning
            // is on.
            TrashCleanPresenter.setRamSize(presenter, if (presenter.isCleanRam()) TrashCleanPresenter.getRamGroupSize(presenter) else 0)
            presenter.setAdTotalTrash(getAdTotalTrash())
            presenter.setAppCache(getAppCache())
            presenter.setDcimThumbnails(getDcimThumbnails())
            presenter.setUninstallResidual(getUninstallResidual())
            presenter.setUselessApk(getUselessApk())
        }
        
        // getCleanMode picks one of five points for triggerAddAdGroup between the builders: mode 1
        // runs it first, mode 5 after buildObsoleteApkGroup, and any other mode skips it.
        if (presenter.getCleanMode() == 1) TrashCleanPresenter.triggerAddAdGroup(presenter)
        TrashCleanPresenter.buildCacheGroup(presenter)
        if (presenter.getCleanMode() == 2) TrashCleanPresenter.triggerAddAdGroup(presenter)
        TrashCleanPresenter.buildResidualGroup(presenter)
        if (presenter.getCleanMode() == 3) TrashCleanPresenter.triggerAddAdGroup(presenter)
        TrashCleanPresenter.buildAdTrashGroup(presenter)
        if (presenter.getCleanMode() == 4) TrashCleanPresenter.triggerAddAdGroup(presenter)
        TrashCleanPresenter.buildObsoleteApkGroup(presenter)
        if (presenter.getCleanMode() == 5) TrashCleanPresenter.triggerAddAdGroup(presenter)
        
        val dcimThumbnails = presenter.getDcimThumbnails()
        // Null thumbnails count as size 0, so the gallery group is built only for thumbnails with
        // a positive total.
        if ((dcimThumbnails?.getTotalSize() ?: 0L) > 0) {
            TrashCleanPresenter.buildGalleryGroup(presenter)
        }
        
        emitter.onNext(presenter.isCleanRam())
        emitter.onComplete()
    }
}
