/*
 * Runs as a mapping step that passes its Int through unchanged while, as a side effect, queuing
 * per-app scan tasks on the presenter's arrangeManager, scanning the camera directory and
 * reporting sizes. It reads and writes presenter state: isStopped is checked before and after a
 * one-second pause, and savedSize grows by the primary and secondary sizes.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import com.draverex.phonebooster.pro.command.CleanCommand
import com.draverex.phonebooster.pro.constants.AppSpecialClean
import com.draverex.phonebooster.pro.constants.StoragePaths
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver
import io.reactivex.functions.Function

internal class AppSpecialCleanMapper(
    private val controller: DepthCleanPresenter
) : Function<Int, Int> {

    override fun apply(integer: Int): Int {
        val cleans = AppSpecialClean.values()
        val count = cleans.size
        for (index in 0 until count) {
            val item = cleans[index]
            val receiver = AppInstallReceiver.Companion
            // Only entries for which isInstalled returns true get tasks, two each: code 2 and code
            // 4, passed as a string to getPaths and as an int to addScanTask.
            if (receiver.isInstalled(item.pkgName)) {
                controller.arrangeManager.addScanTask(item.getPaths(2.toString()), item.pkgName, receiver.getAppName(item.pkgName), 2)
                controller.arrangeManager.addScanTask(item.getPaths(4.toString()), item.pkgName, receiver.getAppName(item.pkgName), 4)
            }
        }
        // Runs once after the loop, so every task added above is already queued when the camera
        // directory is scanned for codes 2 and 4.
        controller.arrangeManager.scanPaths(arrayOf(StoragePaths.cameraDir), null, null, intArrayOf(2, 4))
        if (!controller.isStopped) {
            DepthCleanPresenter.updateMediaTimes(controller, controller.arrangeManager.getMediaList(2))
            DepthCleanPresenter.updateMediaTimes(controller, controller.arrangeManager.getMediaList(4))
            // A failed or interrupted sleep is only logged, and the steps below still run.
            try {
                Thread.sleep(1000L)
            } catch (ex: InterruptedException) {
                ex.printStackTrace()
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            // Checked again after the pause, so a stop requested during it skips the events and
            // the size update.
            if (!controller.isStopped) {
                controller.postEvent(CleanCommand(controller.arrangeManager.getPrimarySize(), true))
                controller.postEvent(CleanCommand(controller.arrangeManager.getSecondarySize(), true))
                val sizeA = controller.arrangeManager.getPrimarySize()
                val sizeB = controller.arrangeManager.getSecondarySize()
                val previous = controller.savedSize
                // Example: primary 300, secondary 200 and a previous savedSize of 1000 give 1500.
                controller.savedSize = sizeA + sizeB + previous
            }
        }
        return integer
    }
}
