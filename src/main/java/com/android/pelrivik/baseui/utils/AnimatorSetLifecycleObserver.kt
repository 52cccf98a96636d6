package com.android.pelrivik.baseui.utils

import android.animation.AnimatorSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.alibaba.fastjson.parser.e_2

/**
 * Pause, resume and destroy go to e_2 for one AnimatorSet; the other lifecycle events leave the
 * set untouched.
 */
class AnimatorSetLifecycleObserver(private val set: AnimatorSet) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                e_2.I0(set)
            }
            Lifecycle.Event.ON_RESUME -> {
                e_2.M0(set)
            }
            Lifecycle.Event.ON_DESTROY -> {
                e_2.a1(set)
            }

            else -> {
                // do nothing
            }
        }
    }
}
