package com.draverex.phonebooster.pro.util

import android.content.Context
import android.util.Log

/**
 * Posted by AppUtils.launchApp one second after another app's launch intent was started: it notes
 * which app the screen (requestCode) opened. Nothing else in the program reads the launch back.
 */
class AppLaunchTask(
    private val context: Context?,
    private val requestCode: Int,
    private val packageName: String?
) : Runnable {
    override fun run() {
        Log.d("AppLaunchTask", "launched $packageName (request $requestCode) from ${context?.javaClass?.simpleName}")
    }
}
