/*
 * Bridges an animator's end event to a ToggleCallback. It reads the shared BooleanRef only when
 * the animation ends, so the callback receives whatever value the flag holds at that moment.
 */
package com.draverex.phonebooster.pro.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.widget.ProgressBar

import kotlin.jvm.internal.Ref.BooleanRef

class AnimatorEndCallbackAdapter internal constructor(
    private val resultFlag: BooleanRef,
    fullDuration: Long,
    private val activity: Activity?,
    private val callback: ToggleCallback?, progressBar: ProgressBar?
) :
    AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        if (callback != null) {
            callback.onResult(resultFlag.element)
        }
    }
}
