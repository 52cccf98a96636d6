/*
 * Runnable that forwards a back press to a SecurityActivity unless it is finishing or destroyed.
 * Type 0 and type 1 behave the same, and any other type throws NullPointerException.
 */
package com.draverex.phonebooster.pro.ui.security

class OnBackPressedRunnable(private val type: Int, private val target: Any) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                if (!(target as SecurityActivity).isFinishingOrDestroyed()) {
                    target.onBackPressed()
                }
            }
            1 -> {
                if (!(target as SecurityActivity).isFinishingOrDestroyed()) {
                    target.onBackPressed()
                }
            }
            else -> throw NullPointerException()
        }
    }
}
