package com.android.pelrivik.baseui.utils

import android.animation.ObjectAnimator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.draverex.phonebooster.pro.util.CommonHelper

/**
 * Pause, resume and destroy of the observed lifecycle go to CommonHelper for one ObjectAnimator; create,
 * start and stop are ignored.
 */
class ObjectAnimatorLifecycleObserver(private val animator: ObjectAnimator) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                CommonHelper.pauseAnimator(animator)
            }
            Lifecycle.Event.ON_RESUME -> {
                CommonHelper.resumeAnimator(animator)
            }
            Lifecycle.Event.ON_DESTROY -> {
                CommonHelper.cancelAnimator(animator)
            }

            else -> {
                // do nothing
            }
        }
    }
}
