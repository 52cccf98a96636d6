package com.draverex.phonebooster.pro.ui.accelerate

import com.draverex.phonebooster.pro.util.AppInfoAccelerate

/**
 * Sort key for the result list: whether the app is missing from the network competition list,
 * or null if that list is not loaded.
 */
internal class NotInCompetitionFilter(private val reveal: ResultRevealAnimationListener) : (AppInfoAccelerate) -> Boolean? {

    override operator fun invoke(it: AppInfoAccelerate): Boolean? {
        // Apps in the list give false, which sorts before true, so listed apps lead ascending
        // order.
        val data = reveal.activity.mNetCompetitionList?.data ?: return null
        return !(it.packageName in data)
    }
}
