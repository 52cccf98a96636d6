/*
 * Scans DCIM thumbnails on subscription and stores them on the presenter. It posts a CleanCommand
 * with their total size to the event bus and builds the gallery group only when that size is
 * positive. It then emits the thumbnails, or an empty DCIMThumbnails when they are null, and
 * completes.
 */
package com.draverex.phonebooster.pro.ui.clean

import com.draverex.phonebooster.pro.command.CleanCommand
import com.draverex.phonebooster.pro.data.model.DCIMThumbnails
import com.draverex.phonebooster.pro.util.CleanUtils
import com.pelrivik.android.base.EventBus
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class CleanDcimEmitter(private val presenter: TrashCleanPresenter) : ObservableOnSubscribe<Any> {

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        presenter.setDcimThumbnails(CleanUtils.getInstance().scanDcimThumbnails());
        val dcimThumbnails = presenter.getDcimThumbnails();
        // A null scan result is reported as size 0.
        EventBus.getInstance().post(CleanCommand(if (dcimThumbnails != null) dcimThumbnails.totalSize else 0L, true));
        val dcimThumbnails2 = presenter.getDcimThumbnails();
        // A null result or a zero total size skips building the gallery group.
        if ((if (dcimThumbnails2 != null) dcimThumbnails2.totalSize else 0L) > 0L) {
            TrashCleanPresenter.buildGalleryGroup(presenter);
        }
        val dcimThumbnails3 = presenter.getDcimThumbnails();
        emitter.onNext(if (dcimThumbnails3 != null) dcimThumbnails3 else DCIMThumbnails());
        emitter.onComplete();
    }
}
