package com.draverex.phonebooster.pro.util

import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * Works out the similar photos ahead of the image clean: the average hash of each photo (kept per
 * path and modification time) and the groups of photos whose hashes differ in at most
 * SIMILAR_DISTANCE bits. The home screen hashes the newest photos first (preloadFirst) and the
 * rest later (preloadSecond); the image clean starts the grouping (prepare, start).
 */
object ImagePreloader {
    /** Photos hashed by preloadFirst, newest first. */
    const val FIRST_BATCH = 100
    /** Average hashes (64 bits) at most this many bits apart count as similar. */
    const val SIMILAR_DISTANCE = 5

    private class Entry(val modified: Long, val hash: Long)

    private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "ImagePreloader").apply { isDaemon = true } }
    private val hashes = ConcurrentHashMap<String, Entry>()
    @Volatile
    private var cancelled = false
    @Volatile
    private var similarData: HashMap<String, ArrayList<String>>? = null

    /** The last grouping: first photo's path -> the paths of the group (two or more); null before any. */
    @JvmStatic
    fun getSimilarData(): HashMap<String, ArrayList<String>>? = similarData

    @JvmStatic
    fun preloadFirst() {
        cancelled = false
        executor.execute { hashPhotos(FileScanUtils.getPhotos().take(FIRST_BATCH)) }
    }

    @JvmStatic
    fun preloadSecond() {
        executor.execute { hashPhotos(FileScanUtils.getPhotos().drop(FIRST_BATCH)) }
    }

    /** Allows work again after reset(). */
    @JvmStatic
    fun prepare() {
        cancelled = false
    }

    /** Hashes what is missing and groups the similar photos. */
    @JvmStatic
    fun start() {
        executor.execute {
            val photos = FileScanUtils.getPhotos()
            hashPhotos(photos)
            if (!cancelled) similarData = group(photos)
        }
    }

    /** Stops the queued and running work at the next photo. */
    @JvmStatic
    fun reset() {
        cancelled = true
    }

    /** Forgets the hashes and the grouping. */
    @JvmStatic
    fun clear() {
        hashes.clear()
        similarData = null
    }

    /** Drops the old grouping and works it out again from the current photos. */
    @JvmStatic
    fun refreshSimilarData() {
        similarData = null
        prepare()
        start()
    }

    private fun hashPhotos(photos: List<File>) {
        val hasher = ImageHashGenerator()
        for (photo in photos) {
            if (cancelled) return
            val modified = photo.lastModified()
            if (hashes[photo.path]?.modified == modified) continue
            val hex = hasher.hash(photo.path)
            val value = hex.toULongOrNull(16)?.toLong() ?: continue
            hashes[photo.path] = Entry(modified, value)
        }
    }

    private fun group(photos: List<File>): HashMap<String, ArrayList<String>> {
        val result = HashMap<String, ArrayList<String>>()
        val entries = photos.mapNotNull { p -> hashes[p.path]?.let { p.path to it.hash } }
        val used = BooleanArray(entries.size)
        for (i in entries.indices) {
            if (used[i] || cancelled) continue
            val group = arrayListOf(entries[i].first)
            for (j in i + 1 until entries.size) {
                if (!used[j] && java.lang.Long.bitCount(entries[i].second xor entries[j].second) <= SIMILAR_DISTANCE) {
                    used[j] = true
                    group.add(entries[j].first)
                }
            }
            if (group.size > 1) result[entries[i].first] = group
        }
        return result
    }
}
