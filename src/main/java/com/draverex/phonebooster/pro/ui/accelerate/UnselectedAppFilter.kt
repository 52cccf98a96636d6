package com.draverex.phonebooster.pro.ui.accelerate

import com.draverex.phonebooster.pro.util.AppInfoAccelerate

/**
 * Sort key for the result list: the inverse of the app's checked state in `mChooseAppMap`,
 * or null if the app has no entry.
 */
internal class UnselectedAppFilter(private val reveal: ResultRevealAnimationListener) : (AppInfoAccelerate) -> Boolean? {

    override operator fun invoke(it: AppInfoAccelerate): Boolean? {
        // Checked apps give false, which sorts before true. Apps without a map or entry give null.
        val map = reveal.activity.mChooseAppMap ?: return null
        return map[it.packageName]?.let { !it }
    }
}
