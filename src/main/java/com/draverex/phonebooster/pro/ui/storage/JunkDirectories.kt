/*
 * Builds fixed directory paths under the external storage root once, when the object is first
 * used: the app's own folder, the Android data folder, and several vendor gallery recycle bins.
 * Each path is exposed through a static getter so Java callers can read it without the INSTANCE
 * reference.
 */
package com.draverex.phonebooster.pro.ui.storage

import android.os.Environment

object JunkDirectories {

    /**
     * Read once in init and never updated afterwards.
     */
    private val storageRoot: String
    private val cleanerMasterDir: String
    private val audioTrashDir: String
    private val androidDataDir: String
    private val miuiDir: String
    private val trashThumbDir: String
    private val miuiGalleryTrashDir: String
    private val galleryRecycleDir: String
    private val colorOsRecyclerDir: String
    private val vivoRecycleBinDir: String
    private val galleryRecycledCameraDir: String



    /**
     * Every path ends with "/", so callers can append a file name directly. The audio and
     * thumbnail paths are built on cleanerMasterDir, so they sit inside it.
     */
    init {
        storageRoot = Environment.getExternalStorageDirectory().getPath().toString()

        cleanerMasterDir = storageRoot + "/CleanerMaster/"
        audioTrashDir = cleanerMasterDir + "/audio/"
        androidDataDir = storageRoot + "/Android/data/"
        miuiDir = storageRoot + "/MIUI/"
        trashThumbDir = cleanerMasterDir + ".trash_thumb/"
        miuiGalleryTrashDir = storageRoot + "/MIUI/Gallery/cloud/.trashBin/"
        galleryRecycleDir = storageRoot + "/Pictures/.Gallery2/"
        colorOsRecyclerDir = storageRoot + "/.ColorOSGalleryRecycler/"
        vivoRecycleBinDir = storageRoot + "/.vivoRecycleBin/"
        galleryRecycledCameraDir = storageRoot + "/.GalleryRecycled/DCIM/Camera/"
    }

    @JvmStatic
    fun getAndroidDataDir(): String? {
        return androidDataDir
    }

    @JvmStatic
    fun getGalleryRecycleDir(): String? {
        return galleryRecycleDir
    }

    @JvmStatic
    fun getAudioTrashDir(): String? {
        return audioTrashDir
    }

    @JvmStatic
    fun getMiuiDir(): String? {
        return miuiDir
    }

    @JvmStatic
    fun getGalleryRecycledCameraDir(): String? {
        return galleryRecycledCameraDir
    }

    @JvmStatic
    fun getColorOsRecyclerDir(): String? {
        return colorOsRecyclerDir
    }

    @JvmStatic
    fun getTrashThumbDir(): String? {
        return trashThumbDir
    }

    @JvmStatic
    fun getVivoRecycleBinDir(): String? {
        return vivoRecycleBinDir
    }

    @JvmStatic
    fun getMiuiGalleryTrashDir(): String? {
        return miuiGalleryTrashDir
    }

}
