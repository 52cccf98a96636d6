/*
 * Subclass of ApkTrashScanTask that hands its completion runnable to the parent and adds no
 * behavior.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import com.draverex.phonebooster.pro.ui.depthclean.apkcache.ApkTrashScanTask

class AppCacheScanTask internal constructor(weakRef: MoreRecommendPresenter?, completed: Runnable?):
    ApkTrashScanTask(completed) {

}
