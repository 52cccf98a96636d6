package com.draverex.phonebooster.pro.ui.filerecovery.util

import android.media.MediaMetadataRetriever
import com.draverex.phonebooster.pro.command.RefreshEvent
import com.draverex.phonebooster.pro.ui.filerecovery.bean.TrashAudioBean
import com.draverex.phonebooster.pro.ui.filerecovery.bean.TrashFileModel
import com.draverex.phonebooster.pro.ui.filerecovery.bean.TrashImageBean
import com.draverex.phonebooster.pro.ui.filerecovery.bean.TrashVedioBean
import com.draverex.phonebooster.pro.ui.storage.JunkDirectories
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.HandlerHelper
import java.io.File
import java.io.FileInputStream
import java.util.ArrayList
import java.util.Locale

/**
 * Scans the gallery recycle bins (MIUI, ColorOS, vivo, Gallery2, GalleryRecycled) for deleted
 * images, videos and audio, and keeps the results for the recovery screens. Images of at least
 * 10 KB go to the large list, smaller ones (thumbnails) to the small list; videos and audio of at
 * least ten seconds go to the large ("more than ten") lists. trashFiles holds the files already
 * recovered or deleted from the screens, which the lists leave out. A finished scan sets isLoaded
 * and posts a RefreshEvent.
 */
object TrashDataManager {

    const val IMAGE_TYPE = "IMAGE_TYPE"
    const val VIDEO_TYPE = "VIDEO_TYPE"
    const val AUDIO_TYPE = "AUDIO_TYPE"
    const val LARGE_IMAGE_SIZE = 10 * 1024L
    const val LONG_MEDIA_SECONDS = 10L

    private val IMAGE_EXT = setOf("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "tif", "tiff")
    private val VIDEO_EXT = setOf("mp4", "3gp", "mkv", "mov", "avi", "flv", "webm", "m4v")
    private val AUDIO_EXT = setOf("mp3", "wav", "amr", "aac", "m4a", "ogg", "flac", "wma")

    @Volatile
    @JvmStatic
    var isLoaded = false

    @JvmStatic var largeImages: ArrayList<TrashImageBean>? = null
    @JvmStatic var smallImages: ArrayList<TrashImageBean>? = null
    @JvmStatic var largeVedioList: ArrayList<TrashVedioBean>? = null
    @JvmStatic var smallVedioList: ArrayList<TrashVedioBean>? = null
    @JvmStatic var largeAudioList: ArrayList<TrashAudioBean>? = null
    @JvmStatic var smallAudioList: ArrayList<TrashAudioBean>? = null
    @JvmStatic val trashFiles: ArrayList<TrashFileModel> = ArrayList()

    private var scanThread: Thread? = null

    @JvmStatic
    fun recycleDirs(): List<String> = listOfNotNull(
        JunkDirectories.getMiuiGalleryTrashDir(),
        JunkDirectories.getGalleryRecycleDir(),
        JunkDirectories.getColorOsRecyclerDir(),
        JunkDirectories.getVivoRecycleBinDir(),
        JunkDirectories.getGalleryRecycledCameraDir()
    )

    /** Starts a scan in the background unless one is running. */
    @JvmStatic
    @Synchronized
    fun startScan() {
        if (scanThread?.isAlive == true) return
        isLoaded = false
        val thread = Thread({
            scan(recycleDirs())
            isLoaded = true
            // announced from the main thread: the screen that started the scan subscribes on an io
            // thread after starting it, and the bus keeps no event for late subscribers
            HandlerHelper.postToMain { EventBus.getDefault().post(RefreshEvent()) }
        }, "trash-recovery-scan")
        scanThread = thread
        thread.start()
    }

    /** Scans the given folders (recursively, hidden files left out) and fills the six lists. */
    @JvmStatic
    fun scan(dirs: List<String>) {
        val li = ArrayList<TrashImageBean>()
        val si = ArrayList<TrashImageBean>()
        val lv = ArrayList<TrashVedioBean>()
        val sv = ArrayList<TrashVedioBean>()
        val la = ArrayList<TrashAudioBean>()
        val sa = ArrayList<TrashAudioBean>()
        var id = 0
        // oldest first: the screens group the lists by day in this order and show the days reversed, newest on top
        for (file in dirs.flatMap { FileLister.listFiles2(it) }.sortedBy { it.lastModified() }) {
            val type = typeOf(file) ?: continue
            when (type) {
                IMAGE_TYPE -> {
                    val bean = fill(TrashImageBean(), file, ++id)
                    if (bean.fileSize >= LARGE_IMAGE_SIZE) li.add(bean) else si.add(bean)
                }
                VIDEO_TYPE -> {
                    val bean = fill(TrashVedioBean(), file, ++id)
                    bean.thumbFilePath = file.absolutePath
                    bean.duration = durationSeconds(file)
                    if (bean.duration >= LONG_MEDIA_SECONDS) lv.add(bean) else sv.add(bean)
                }
                else -> {
                    val bean = fill(TrashAudioBean(), file, ++id)
                    bean.duration = durationSeconds(file)
                    if (bean.duration >= LONG_MEDIA_SECONDS) la.add(bean) else sa.add(bean)
                }
            }
        }
        largeImages = li
        smallImages = si
        largeVedioList = lv
        smallVedioList = sv
        largeAudioList = la
        smallAudioList = sa
    }

    private fun <T : TrashFileModel> fill(bean: T, file: File, id: Int): T {
        bean.id = id
        bean.name = file.name
        bean.filePath = file.absolutePath
        bean.fileSize = file.length()
        bean.modifyTime = file.lastModified()
        return bean
    }

    /**
     * Type by extension; recycle bins often drop or change the extension, so files without a
     * known one are told by their first bytes. Null for anything else.
     */
    @JvmStatic
    fun typeOf(file: File): String? {
        val ext = file.name.substringAfterLast('.', "").lowercase(Locale.ENGLISH)
        if (ext in IMAGE_EXT) return IMAGE_TYPE
        if (ext in VIDEO_EXT) return VIDEO_TYPE
        if (ext in AUDIO_EXT) return AUDIO_TYPE
        val head = ByteArray(12)
        val n = try {
            FileInputStream(file).use { it.read(head) }
        } catch (e: Exception) {
            -1
        }
        if (n < 4) return null
        fun at(offset: Int, text: String) =
            n >= offset + text.length && text.indices.all { head[offset + it] == text[it].code.toByte() }
        val b0 = head[0].toInt() and 0xff
        val b1 = head[1].toInt() and 0xff
        return when {
            b0 == 0xff && b1 == 0xd8 -> IMAGE_TYPE
            b0 == 0x89 && at(1, "PNG") -> IMAGE_TYPE
            at(0, "GIF8") || at(0, "BM") -> IMAGE_TYPE
            at(0, "RIFF") && at(8, "WEBP") -> IMAGE_TYPE
            at(0, "RIFF") && at(8, "WAVE") -> AUDIO_TYPE
            at(4, "ftyp") && (at(8, "M4A") || at(8, "M4B")) -> AUDIO_TYPE
            at(4, "ftyp") -> VIDEO_TYPE
            at(0, "ID3") || at(0, "#!AMR") || at(0, "OggS") || at(0, "fLaC") -> AUDIO_TYPE
            b0 == 0xff && (b1 and 0xe0) == 0xe0 -> AUDIO_TYPE
            else -> null
        }
    }

    private fun durationSeconds(file: File): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(file.absolutePath)
            (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L) / 1000
        } catch (e: Exception) {
            0L
        } finally {
            try {
                retriever.release()
            } catch (e: Exception) {
            }
        }
    }

    /** Drops the scan results when the recovery screen goes away. */
    @JvmStatic
    @Synchronized
    fun release() {
        scanThread = null
        isLoaded = false
        largeImages = null
        smallImages = null
        largeVedioList = null
        smallVedioList = null
        largeAudioList = null
        smallAudioList = null
        trashFiles.clear()
    }
}
