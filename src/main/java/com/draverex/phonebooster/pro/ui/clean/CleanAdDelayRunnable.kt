/*
 * Moves the clean flow on once the presenter's view is attached, posting delayed work through
 * HandlerHelper. If isResultFresh() holds, it waits 2000 ms, then sets the trash list status to 5
 * and refreshes. Otherwise it waits 200 ms and calls onCacheScanFinished, either right away or
 * after a further 2000 ms.
 */
package com.draverex.phonebooster.pro.ui.clean

import outlined.base.app.util.ContextProvider
import com.android.pelrivik.ad.isInterstitialReady
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.utils.ImageLoader

internal class CleanAdDelayRunnable(private val presenter: TrashCleanPresenter) : Runnable {

    override fun run() {
        if (TrashCleanPresenter.isViewAttached(presenter)) {
            if (isResultFresh()) {
                HandlerHelper.postDelayed({
                    // The view can detach during the two-second wait, so attachment is checked
                    // again before the presenter is updated.
                    if (TrashCleanPresenter.isViewAttached(presenter)) {
                        TrashCleanPresenter.setTrashListStatus(presenter, 5);
                        TrashCleanPresenter.refreshOnResume(presenter);
                    }
                }, 2000);
            } else {
                HandlerHelper.postDelayed({
                    val isAdRefreshReady: Boolean;
                    val bannerImage = ImageLoader.getCachedImage();
                    // With a cached image and a ready loader, isVipActive decides. Otherwise the
                    // cached user's memberlevel above 0 decides, and a missing user counts as
                    // level zero.
                    if (bannerImage != null && ImageLoader.isLoaderReady()) {
                        isAdRefreshReady = ContextProvider.isVipActive();
                    } else {
                        val user = UserCache.getUser();
                        isAdRefreshReady = ContextProvider.isVipByLevel(user != null && user.memberlevel > 0);
                    }
                    // Without either flag the finish is delayed a further two seconds
                    if (!isAdRefreshReady && !isInterstitialReady()) {
                        HandlerHelper.postDelayed({
                            TrashCleanPresenter.onCacheScanFinished(presenter)
                        }, 2000);
                    } else {
                        TrashCleanPresenter.onCacheScanFinished(presenter);
                    }
                }, 200);
            }
        }
    }
}
