package com.draverex.phonebooster.pro.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.draverex.phonebooster.pro.constants.AppConstants
import java.io.File
import java.util.Locale

/**
 * Scans of the camera photos: blurred ones (little edge contrast) and repeated ones (same average
 * hash).
 */
object FileScanUtils {
    /** Folders under the storage root that hold the user's photos. */
    private val PHOTO_DIRS = arrayOf("/DCIM/Camera", "/DCIM", "/Pictures")
    private val PHOTO_EXTENSIONS = arrayOf(".jpg", ".jpeg", ".png", ".webp")
    /** Below this variance of the Laplacian (on a thumbnail about 128 px wide) a photo counts as blurred. */
    const val BLUR_THRESHOLD = 60.0
    private const val SAMPLE_WIDTH = 128

    /** The photos on the storage, each once, newest first. */
    @JvmStatic
    fun getPhotos(): ArrayList<File> {
        val seen = HashSet<String>()
        val photos = ArrayList<File>()
        for (dir in PHOTO_DIRS) {
            for (file in CleanUtils.getFiles(AppConstants.STORAGE_ROOT + dir)) {
                val name = file.name.toLowerCase(Locale.US)
                if (PHOTO_EXTENSIONS.any { name.endsWith(it) } && seen.add(file.absolutePath)) photos.add(file)
            }
        }
        photos.sortByDescending { it.lastModified() }
        return photos
    }

    /** The blurred photos. */
    @JvmStatic
    fun getDimFiles(): ArrayList<File> {
        val dim = ArrayList<File>()
        for (photo in getPhotos()) {
            val variance = laplacianVariance(photo) ?: continue
            if (variance < BLUR_THRESHOLD) dim.add(photo)
        }
        return dim
    }

    /** The deep clean's photo scan: the blurred photos. */
    @JvmStatic
    fun findFiles(): ArrayList<File> = getDimFiles()

    /** True when two photos have the same average hash. */
    @JvmStatic
    fun hasRepeatFiles(): Boolean {
        val hasher = ImageHashGenerator()
        val hashes = HashSet<String>()
        for (photo in getPhotos()) {
            val hash = hasher.hash(photo.path)
            if (hash.isEmpty()) continue
            if (!hashes.add(hash)) return true
        }
        return false
    }

    /** Variance of the 4-neighbour Laplacian of the photo's gray thumbnail; null when it can't be decoded. */
    @JvmStatic
    fun laplacianVariance(file: File): Double? {
        val bitmap = decodeSmall(file) ?: return null
        try {
            val w = bitmap.width
            val h = bitmap.height
            if (w < 3 || h < 3) return null
            val pixels = IntArray(w * h)
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
            val gray = DoubleArray(w * h) {
                val c = pixels[it]
                0.299 * (c shr 16 and 0xff) + 0.587 * (c shr 8 and 0xff) + 0.114 * (c and 0xff)
            }
            var sum = 0.0
            var sumSq = 0.0
            var n = 0
            for (y in 1 until h - 1) {
                for (x in 1 until w - 1) {
                    val i = y * w + x
                    val lap = gray[i - 1] + gray[i + 1] + gray[i - w] + gray[i + w] - 4 * gray[i]
                    sum += lap
                    sumSq += lap * lap
                    n++
                }
            }
            val mean = sum / n
            return sumSq / n - mean * mean
        } finally {
            bitmap.recycle()
        }
    }

    private fun decodeSmall(file: File): Bitmap? {
        return try {
            BitmapSetup.prepare()
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(file.path, options)
            if (options.outWidth <= 0 || options.outHeight <= 0) return null
            var sample = 1
            while (options.outWidth / (sample * 2) >= SAMPLE_WIDTH) sample *= 2
            options.inJustDecodeBounds = false
            options.inSampleSize = sample
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            BitmapFactory.decodeFile(file.path, options)
        } catch (e: OutOfMemoryError) {
            null
        }
    }
}
