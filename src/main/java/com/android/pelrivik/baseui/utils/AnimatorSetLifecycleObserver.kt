package com.android.pelrivik.baseui.utils

import android.animation.AnimatorSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.draverex.phonebooster.pro.util.CommonHelper

/**
 * Pause, resume and destroy go to CommonHelper for one AnimatorSet; the other lifecycle events leave the
 * set untouched.
 */
class AnimatorSetLifecycleObserver(private val set: AnimatorSet) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                CommonHelper.pauseAnimator(set)
            }
            Lifecycle.Event.ON_RESUME -> {
                CommonHelper.resumeAnimator(set)
            }
            Lifecycle.Event.ON_DESTROY -> {
                CommonHelper.cancelAnimatorSet(set)
            }

            else -> {
                // do nothing
            }
        }
    }
}
