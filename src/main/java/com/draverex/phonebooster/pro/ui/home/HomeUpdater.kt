package com.draverex.phonebooster.pro.ui.home

/** Receives a deferred home update (MainFragment.PendingUpdate) with its two values. */
interface HomeUpdater {
    fun update(first: Int, second: Int)
}
