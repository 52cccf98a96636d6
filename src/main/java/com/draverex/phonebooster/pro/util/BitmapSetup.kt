package com.draverex.phonebooster.pro.util

/**
 * Run before a bitmap is decoded for hashing: asks the VM to free memory held by bitmaps that are
 * no longer referenced, so the decode is less likely to run out of memory.
 */
internal object BitmapSetup {
    fun prepare() {
        val runtime = Runtime.getRuntime()
        // Collect only when less than an eighth of the heap is left.
        if (runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory()) < runtime.maxMemory() / 8) {
            System.gc()
        }
    }
}
