package com.draverex.phonebooster.pro.ui.special.arrange

import android.os.Environment
import com.draverex.phonebooster.pro.bean.Media
import java.io.File
import java.util.Locale

/**
 * Paths for the special-clean scans: '*' patterns of the cache rules expanded against the file
 * system, an app's media folders, and the media type of a file name.
 */
object ArrangeHelper {

    private val IMAGE_EXT = setOf("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic")
    private val VIDEO_EXT = setOf("mp4", "3gp", "mkv", "mov", "avi", "flv", "webm", "m4v")
    private val VOICE_EXT = setOf("mp3", "wav", "amr", "aac", "m4a", "ogg", "opus", "flac")

    /** Older apps keep their media in a folder of their own at the storage root. */
    private val LEGACY_DIRS = mapOf(
        "com.whatsapp" to listOf("WhatsApp/Media"),
        "com.whatsapp.w4b" to listOf("WhatsApp Business/Media"),
        "org.telegram.messenger" to listOf("Telegram"),
        "com.facebook.orca" to listOf("Pictures/Messenger", "Movies/Messenger"),
        "com.instagram.android" to listOf("Pictures/Instagram", "Movies/Instagram"),
        "jp.naver.line.android" to listOf("Pictures/LINE", "Movies/LINE"),
        "com.viber.voip" to listOf("viber/media"),
        "com.tencent.mm" to listOf("tencent/MicroMsg/WeiXin")
    )

    private fun root(): String = Environment.getExternalStorageDirectory().absolutePath

    /**
     * Every existing path the pattern stands for. A relative pattern is taken from the storage
     * root, and a '*' segment matches any one folder or file name; null for an empty pattern.
     */
    @JvmStatic
    fun getPaths(pattern: String?): List<String>? {
        if (pattern.isNullOrEmpty()) return null
        val full = if (pattern.startsWith("/")) pattern else root() + "/" + pattern
        var current = listOf(File("/"))
        for (segment in full.split('/').filter { it.isNotEmpty() }) {
            val next = ArrayList<File>()
            for (dir in current) {
                if (segment.contains('*')) {
                    val regex = Regex(segment.split('*').joinToString(".*") { Regex.escape(it) })
                    dir.listFiles()?.filter { regex.matches(it.name) }?.let { next.addAll(it) }
                } else {
                    val f = File(dir, segment)
                    if (f.exists()) next.add(f)
                }
            }
            current = next
            if (current.isEmpty()) break
        }
        return current.map { it.absolutePath }
    }

    /** The folders an app keeps its received media in. */
    @JvmStatic
    fun mediaDirs(pkgName: String): List<String> {
        val root = root()
        val dirs = arrayListOf("$root/Android/media/$pkgName")
        LEGACY_DIRS[pkgName]?.forEach { dirs.add("$root/$it") }
        return dirs
    }

    /** Files below the folder, hidden ones (and .nomedia) left out. */
    @JvmStatic
    fun listFiles(dir: String): List<File> {
        val result = ArrayList<File>()
        File(dir).listFiles()?.forEach {
            if (it.name.startsWith(".")) return@forEach
            if (it.isDirectory) result.addAll(listFiles(it.absolutePath)) else result.add(it)
        }
        return result
    }

    /** Media.TYPE_IMAGE, TYPE_VIDEO or TYPE_VOICE by extension, TYPE_DOC for everything else. */
    @JvmStatic
    fun mediaType(name: String): Int {
        val ext = name.substringAfterLast('.', "").lowercase(Locale.ENGLISH)
        return when (ext) {
            in IMAGE_EXT -> Media.TYPE_IMAGE
            in VIDEO_EXT -> Media.TYPE_VIDEO
            in VOICE_EXT -> Media.TYPE_VOICE
            else -> Media.TYPE_DOC
        }
    }
}
