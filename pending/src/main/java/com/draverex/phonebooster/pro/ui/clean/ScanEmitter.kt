package com.draverex.phonebooster.pro.ui.clean

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class ScanEmitter(private val presenter: TrashCleanPresenter, private val initialScan: Boolean) : ObservableOnSubscribe<Any> {

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        // On a repeat scan, RAM sizes and all five trash categories are reloaded from the shared
        // result cache before the groups are built.
        if (!initialScan) {
            presenter.setRamSize(0)
            presenter.setSelectedRamSize(0)
            presenter.setRamSize(if (presenter.isCleanRam()) presenter.getRamGroupSize() else 0)
            presenter.setAdTotalTrash(getAdTotalTrash())
            presenter.setAppCache(getAppCache())
            presenter.setDcimThumbnails(getDcimThumbnails())
            presenter.setUninstallResidual(getUninstallResidual())
            presenter.setUselessApk(getUselessApk())
        }
        
        // cleanMode 1 to 5 picks the slot where the ad group is inserted among the built groups.
        // Any other value inserts none.
        if (presenter.getCleanMode() == 1) presenter.triggerAddAdGroup()
        presenter.buildCacheGroup()
        if (presenter.getCleanMode() == 2) presenter.triggerAddAdGroup()
        presenter.buildResidualGroup()
        if (presenter.getCleanMode() == 3) presenter.triggerAddAdGroup()
        presenter.buildAdTrashGroup()
        if (presenter.getCleanMode() == 4) presenter.triggerAddAdGroup()
        presenter.buildObsoleteApkGroup()
        if (presenter.getCleanMode() == 5) presenter.triggerAddAdGroup()
        
        val dcimThumbnails = presenter.getDcimThumbnails()
        // The gallery group is built only for thumbnails with a size above 0. Null counts as 0.
        if ((dcimThumbnails?.getTotalSize() ?: 0L) > 0) {
            presenter.buildGalleryGroup()
        }
        
        emitter.onNext(presenter.isCleanRam())
        emitter.onComplete()
    }
}
