/*
 * Combines three scan results into the presenter's image and junk data: it rebuilds the image
 * maps, stores the second list as logFiles, then sizes and caches the image data, and does the
 * same for the screenshot list as junk data. Both sizes are added to savedSize. The image size is
 * posted at once, and the junk size only after a 100 ms pause and if no stop was requested. It
 * always returns an empty string.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import com.draverex.phonebooster.pro.command.CleanCommand
import com.draverex.phonebooster.pro.data.ResidualRepository
import com.draverex.phonebooster.pro.data.ScanConfig
import com.draverex.phonebooster.pro.data.gallery.ScanCache
import com.draverex.phonebooster.pro.ui.imageclean.ImageCleanScanActivity
import io.reactivex.functions.Function3
import java.io.File

internal class ImageScanCombiner(
    private val controller: DepthCleanPresenter
) : Function3<ArrayList<File>, ArrayList<File>, ArrayList<*>, String> {

    override fun apply(screenshotFiles: ArrayList<File>, dimFiles: ArrayList<File>, mygallery: ArrayList<*>): String {
        val map = ScanConfig.createAdCacheMap()
        controller.imageData.adCacheMap = map
        controller.imageData.thumbnailMap = ResidualRepository.createThumbnailMap()
        ResidualRepository.refresh(controller.imageData.adCacheMap)
        ResidualRepository.refresh(controller.imageData.thumbnailMap)
        controller.imageData.logFiles = dimFiles
        // Sized only after both maps are refreshed and logFiles is set, so the total reads the
        // updated image data.
        val before = ImageCleanScanActivity.calculateTotalSize(controller.imageData)
        ScanCache.setScanResult(controller.imageData)
        controller.postEvent(CleanCommand(before, true))
        controller.junkData.updateFiles(screenshotFiles)
        val junkSize = ImageCleanScanActivity.calculateTotalSize(controller.junkData)
        ScanCache.setScanResult(controller.junkData)
        // Added before the stop check, so the total grows even when stopped; for example 400 + 100
        // + 1000 gives 1500.
        controller.savedSize = before + junkSize + controller.savedSize
        val shouldContinue = !controller.isStopped
        if (shouldContinue) {
            try {
                Thread.sleep(100L)
            } catch (ex: InterruptedException) {
                ex.printStackTrace()
                // Restores the interrupt flag and returns early, so the junk size event is not
                // posted; any other exception is only logged.
                Thread.currentThread().interrupt()
                return ""
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            controller.postEvent(CleanCommand(junkSize, true))
        }
        return ""
    }
}
