/*
 * Scans total ad trash on subscription and stores it on the presenter. It then builds the ad-trash
 * group and reports the elapsed time under scan id 4. Finally it emits the stored value, or an
 * empty AdTotalTrash when that is null, and completes.
 */
package com.draverex.phonebooster.pro.ui.clean

import com.draverex.phonebooster.pro.data.model.AdTotalTrash
import com.draverex.phonebooster.pro.util.CleanUtils
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class CleanTrashSizeEmitter(private val presenter: TrashCleanPresenter) : ObservableOnSubscribe<Any> {

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val startTime = System.nanoTime();
        presenter.setAdTotalTrash(CleanUtils.getInstance().scanAdTotalTrash(true));
        val totalTrash = presenter.getAdTotalTrash();
        totalTrash?.totalSize;
        TrashCleanPresenter.buildAdTrashGroup(presenter);
        // startTime is taken before the scan, so the reported duration covers both the scan and
        // the group building.
        TrashCleanPresenter.reportScanDuration(presenter, 4, startTime);
        val totalTrash1 = presenter.getAdTotalTrash();
        emitter.onNext(if (totalTrash1 != null) totalTrash1 else AdTotalTrash());
        emitter.onComplete();
    }
}
