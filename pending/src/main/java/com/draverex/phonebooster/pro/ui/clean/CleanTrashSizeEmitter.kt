package com.draverex.phonebooster.pro.ui.clean

import com.draverex.phonebooster.pro.data.model.AdTotalTrash
import com.draverex.phonebooster.pro.util.CleanUtils
import io.reactivex.j_2
import io.reactivex.k_2

internal class CleanTrashSizeEmitter(private val presenter: TrashCleanPresenter) : k_2<Any> {

    /**
     * Always emits one value: an empty AdTotalTrash if the scan result is null.
     */
    override fun a(emitter: j_2<Any>) {
        val startTime = System.nanoTime();
        presenter.setAdTotalTrash(CleanUtils.getInstance().scanAdTotalTrash(true));
        val totalTrash = presenter.getAdTotalTrash();
        totalTrash?.totalSize;
        // Group building falls inside the timed span reported as step 4.
        TrashCleanPresenter.buildAdTrashGroup(presenter);
        TrashCleanPresenter.reportScanDuration(presenter, 4, startTime);
        val totalTrash1 = presenter.getAdTotalTrash();
        emitter.onNext(if (totalTrash1 != null) totalTrash1 else AdTotalTrash());
        emitter.onComplete();
    }
}
