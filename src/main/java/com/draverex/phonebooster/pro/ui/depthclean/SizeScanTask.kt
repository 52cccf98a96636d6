/*
 * Subclass of CacheScanTask that hands its completion runnable to the parent and adds no behavior.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import com.draverex.phonebooster.pro.ui.depthclean.apkcache.CacheScanTask

class SizeScanTask internal constructor(weakRef: MoreRecommendPresenter?, completed: Runnable?): CacheScanTask(completed) {

}
