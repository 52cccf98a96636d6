/*
 * Ties one Animator to a lifecycle: it pauses on ON_PAUSE and resumes on ON_RESUME, and on
 * ON_DESTROY removes listeners before cancelling. Each call is wrapped so that any Throwable is
 * caught and dropped.
 */
package com.android.pelrivik.baseui.utils

import android.animation.Animator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class AnimatorLifecycleObserver(private val animator: Animator) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                try {
                    // Both flags are checked, so an animator that has started but is still in its
                    // start delay, and not yet running, is paused too.
                    if (animator.isRunning || animator.isStarted) {
                        animator.pause()
                    }
                } catch (e: Throwable) {
                }
            }
            Lifecycle.Event.ON_RESUME -> {
                if (animator.isPaused) {
                    try {
                        animator.resume()
                    } catch (e: Throwable) {
                    }
                }
            }
            Lifecycle.Event.ON_DESTROY -> {
                try {
                    animator.removeAllListeners()
                    animator.cancel()
                } catch (e: Throwable) {
                }
            }

            else -> {
                // do nothing
            }
        }
    }
}
