/*
 * Scans app caches on subscription and stores the result on the presenter. It then builds the
 * cache group and reports the elapsed time under scan id 2. Finally it emits the stored cache, or
 * an empty AppCache when that is null, and completes.
 */
package com.draverex.phonebooster.pro.ui.clean

import com.draverex.phonebooster.pro.data.model.AppCache
import com.draverex.phonebooster.pro.util.CleanUtils
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class CleanAppCacheEmitter(private val presenter: TrashCleanPresenter) : ObservableOnSubscribe<Any> {

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val startTime = System.nanoTime();
        // Runs before the scan, which reads presenter.getAppInfoMap() on the next line.
        TrashCleanPresenter.ensureAppInfoMap(presenter);
        presenter.setAppCache(CleanUtils.getInstance().scanAppCache(presenter.getAppInfoMap(), true));
        TrashCleanPresenter.buildCacheGroup(presenter);
        TrashCleanPresenter.reportScanDuration(presenter, 2, startTime);
        val appCache = presenter.getAppCache();
        emitter.onNext(if (appCache != null) appCache else AppCache());
        emitter.onComplete();
    }
}
