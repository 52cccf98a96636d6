package com.android.pelrivik.baseui.utils

import android.animation.ValueAnimator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.alibaba.fastjson.parser.e_2

/**
 * Pause, resume and destroy go to e_2 for one ValueAnimator; all other lifecycle events leave it
 * alone.
 */
class ValueAnimatorLifecycleObserver(private val animator: ValueAnimator) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                e_2.K0(animator)
            }
            Lifecycle.Event.ON_RESUME -> {
                e_2.O0(animator)
            }
            Lifecycle.Event.ON_DESTROY -> {
                e_2.c1(animator)
            }

            else -> {
                // do nothing
            }
        }
    }
}
