package com.android.pelrivik.baseui.utils

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.airbnb.lottie.LottieAnimationView
import com.draverex.phonebooster.pro.util.CommonHelper

/**
 * Passes pause, resume and destroy of the owning lifecycle to CommonHelper for one Lottie view; every other
 * lifecycle event is ignored.
 */
class LottieLifecycleObserver(
    private val view: LottieAnimationView,
    private val context: Context?
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                CommonHelper.pauseLottie(view)
            }

            Lifecycle.Event.ON_RESUME -> {
                CommonHelper.resumeLottie(view)
            }

            Lifecycle.Event.ON_DESTROY -> {
                CommonHelper.cancelLottie(view, context)
            }

            else -> {
                // do nothing
            }
        }
    }
}
