/*
 * Runnable whose run does nothing, exposed as one shared instance.
 */
package com.draverex.phonebooster.pro.ui.home

internal class NoOpRunnable private constructor() : Runnable {
    override fun run() {}

    companion object {
        @JvmField
        val noOpInstance = NoOpRunnable()
    }
}
