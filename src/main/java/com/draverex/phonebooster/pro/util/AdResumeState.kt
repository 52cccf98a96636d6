package com.draverex.phonebooster.pro.util

/**
 * Whether the home screen is resumed, for the ad code: MainActivity sets it in onResume and
 * clears it in onPause/onStop.
 */
object AdResumeState {
    @Volatile
    var resumedState = false
        private set

    @JvmStatic
    fun setResumed(resumed: Boolean) {
        resumedState = resumed
    }
}
