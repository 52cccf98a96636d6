package com.draverex.phonebooster.pro.util

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import java.io.File

/**
 * The files a user locked in the safe box: they sit in the hidden safe-box folder (images, videos and
 * other files told apart by extension). Unlocking moves a file back to a visible folder and lets the
 * media scanner see it again. KeepLiveService unlocks everything that is still locked.
 */
object SafeBoxFiles {
    private val IMAGE_EXT = setOf("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic")
    private val VIDEO_EXT = setOf("mp4", "3gp", "mkv", "avi", "mov", "webm", "ts")

    private val videoList: MutableList<String> = ArrayList()
    private val fileList: MutableList<String> = ArrayList()

    fun getVideoList(): MutableList<String>? = videoList

    fun getFileList(): MutableList<String>? = fileList

    fun getImages(path: String): List<String>? = list(path).filter { ext(it) in IMAGE_EXT }

    fun getVideos(path: String): List<String>? {
        videoList.clear()
        videoList.addAll(list(path).filter { ext(it) in VIDEO_EXT })
        return videoList
    }

    fun getFiles(path: String): List<String>? {
        fileList.clear()
        fileList.addAll(list(path).filter { ext(it) !in IMAGE_EXT && ext(it) !in VIDEO_EXT })
        return fileList
    }

    /** Moves a locked file out of the safe box (the password is not needed once the box is gone). */
    fun unlock(path: String, password: String, context: Context): Boolean {
        val src = File(path)
        if (!src.isFile) return false
        val dir = when (ext(path)) {
            in IMAGE_EXT -> Environment.DIRECTORY_PICTURES
            in VIDEO_EXT -> Environment.DIRECTORY_MOVIES
            else -> Environment.DIRECTORY_DOWNLOADS
        }
        val destDir = File(Environment.getExternalStorageDirectory(), dir)
        destDir.mkdirs()
        var dest = File(destDir, src.name)
        var i = 1
        while (dest.exists()) {
            dest = File(destDir, "${src.nameWithoutExtension}($i).${src.extension}")
            i++
        }
        val moved = src.renameTo(dest) || try {
            src.copyTo(dest)
            src.delete()
        } catch (e: Exception) {
            false
        }
        if (moved) {
            MediaScannerConnection.scanFile(context, arrayOf(dest.absolutePath), null, null)
        }
        return moved
    }

    private fun list(path: String): List<String> =
        File(path).walkTopDown().filter { it.isFile }.map { it.absolutePath }.toList()

    private fun ext(path: String) = path.substringAfterLast('.', "").lowercase()
}
