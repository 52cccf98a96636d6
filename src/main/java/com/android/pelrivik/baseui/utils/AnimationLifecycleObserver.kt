package com.android.pelrivik.baseui.utils

import android.view.animation.Animation
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.draverex.phonebooster.pro.util.CommonHelper

class AnimationLifecycleObserver(private val animation: Animation) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Only destroy is acted on, through CommonHelper; pause and resume leave the Animation running.
            Lifecycle.Event.ON_DESTROY -> {
                CommonHelper.cancelAnimation(animation)
            }
            else -> {
                // do nothing
            }
        }
    }
}
