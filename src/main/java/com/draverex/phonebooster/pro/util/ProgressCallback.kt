/*
 * Callback that receives an integer progress value as work advances.
 */
package com.draverex.phonebooster.pro.util

interface ProgressCallback {
    fun onProgress(progress: Int)
}
