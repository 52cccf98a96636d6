package com.pelrivik.android.base.utils

/** How screens that jump to another feature behave: finish themselves after the jump, or stay below it. */
object JumpUtils {
    @JvmStatic
    var isFinishAfterJump: Boolean = false
}
