package com.draverex.phonebooster.pro.ui.special.arrange

import com.draverex.phonebooster.pro.constants.AppConstants
import java.io.File

/**
 * Paths for the special-clean scans: '*' patterns of the cache rules expanded against the file
 * system, and the files below a folder.
 */
object ArrangeHelper {

    private fun root(): String = AppConstants.SDCARD_PATH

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
}
