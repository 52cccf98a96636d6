/*
 * Subclass of ApkTrashScanTask that only forwards the runnable to its constructor and adds no
 * behaviour.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import com.draverex.phonebooster.pro.ui.depthclean.apkcache.ApkTrashScanTask

class CleanRunnable internal constructor(
    controller: DepthCleanPresenter,
    runnable: Runnable
) : ApkTrashScanTask(runnable)
