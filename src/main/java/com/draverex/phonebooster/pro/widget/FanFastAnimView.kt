package com.draverex.phonebooster.pro.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import com.atn.smart.cleanmaster.R

/**
 * A fan that spins fast while work runs (cleaning, deleting, calculating). [start] spins it,
 * [cancelAnimAndRemoveListeners] stops it where it is, [release] stops it and drops the animator.
 */
class FanFastAnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var animator: ObjectAnimator? = null

    init {
        if (drawable == null) {
            setImageResource(R.drawable.fan)
        }
    }

    fun start() {
        val current = animator
        if (current != null && current.isRunning) {
            return
        }
        // One turn every 400 ms, from the angle it stopped at.
        animator = ObjectAnimator.ofFloat(this, View.ROTATION, rotation, rotation + 360f).apply {
            duration = 400L
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    fun cancelAnimAndRemoveListeners() {
        animator?.let {
            it.removeAllListeners()
            it.removeAllUpdateListeners()
            it.cancel()
        }
    }

    fun release() {
        cancelAnimAndRemoveListeners()
        animator = null
    }

    override fun onDetachedFromWindow() {
        release()
        super.onDetachedFromWindow()
    }
}
