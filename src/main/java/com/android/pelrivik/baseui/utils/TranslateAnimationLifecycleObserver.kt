/*
 * Cancels one TranslateAnimation when the observed lifecycle reaches ON_DESTROY, and any Throwable
 * from cancel is caught and dropped. Every other event, pause and resume included, leaves the
 * animation running.
 */
package com.android.pelrivik.baseui.utils

import android.view.animation.TranslateAnimation
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class TranslateAnimationLifecycleObserver(private val animation: TranslateAnimation) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                try {
                    animation.cancel()
                } catch (e: Throwable) {
                }
            }

            else -> {
                // do nothing
            }
        }
    }
}
