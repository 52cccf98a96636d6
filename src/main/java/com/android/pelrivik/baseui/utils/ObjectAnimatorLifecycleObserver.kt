package com.android.pelrivik.baseui.utils

import android.animation.ObjectAnimator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.alibaba.fastjson.parser.e_2

/**
 * Pause, resume and destroy of the observed lifecycle go to e_2 for one ObjectAnimator; create,
 * start and stop are ignored.
 */
class ObjectAnimatorLifecycleObserver(private val animator: ObjectAnimator) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                e_2.J0(animator)
            }
            Lifecycle.Event.ON_RESUME -> {
                e_2.N0(animator)
            }
            Lifecycle.Event.ON_DESTROY -> {
                e_2.b1(animator)
            }

            else -> {
                // do nothing
            }
        }
    }
}
