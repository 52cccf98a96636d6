/*
 * Builds file-system path strings under the external storage root taken from BaseStoragePaths,
 * with the app's own folders under a CleanerMaster directory.
 */
package com.draverex.phonebooster.pro.constants

import android.os.Environment

import com.pelrivik.android.base.common.BaseStoragePaths

/**
 * Storage path constants used by the app.
 */
object StoragePaths {

    // =========================================================================
    // Root Directory
    // =========================================================================

    @JvmField
    val sdcardPath: String = BaseStoragePaths.SDCARD_PATH

    @JvmField
    val SDCARD_PATH: String = sdcardPath

    private val rootDir = BaseStoragePaths.SDCARD_PATH + "/CleanerMaster"

    // =========================================================================
    // Trash / Recycle Bin
    // =========================================================================

    @JvmStatic
    val trashDir: String get() = "$rootDir/Trash"

    @JvmStatic
    val retentionDays: Int get() = 7

    // =========================================================================
    // Media Storage (images, videos, bluetooth)
    // =========================================================================

    val dcimDir: String get() = "${BaseStoragePaths.SDCARD_PATH}/DCIM"

    /**
     * Built directly from the root rather than from dcimDir, so both must be edited together to
     * move DCIM.
     */
    @JvmStatic
    val cameraDir: String get() = "${BaseStoragePaths.SDCARD_PATH}/DCIM/Camera"

    @JvmStatic
    val backupDir: String get() = "${BaseStoragePaths.SDCARD_PATH}/backup"

    // Resolved once; null when the downloads directory can't be obtained
    val downloadDir: String? = try {
        // Evaluated once when the object is initialized; any Throwable thrown while resolving
        // leaves the value null, so callers must check for null.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path
    } catch (e: Throwable) {
        null
    }

    val bluetoothDir: String get() = "$rootDir/Bluetooth"
}
