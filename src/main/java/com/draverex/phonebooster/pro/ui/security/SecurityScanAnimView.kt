/*
 * Custom ConstraintLayout that inflates the scan-line layout and moves its line image down 134dp
 * and back in an endless loop. start builds the looping animator and plays it inside one
 * AnimatorSet kept for the view's lifetime. onPause and onResume pause and resume that set through
 * CommonHelper. release and cancelAnimAndRemoveListeners both cancel it.
 */
package com.draverex.phonebooster.pro.ui.security

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelrivik.android.base.utils.DensityUtils
import com.atn.smart.cleanmaster.R

class SecurityScanAnimView: ConstraintLayout {
    private val animatorSet = AnimatorSet()
    /**
     * Looked up lazily because the child exists only after a constructor's inflate call.
     */
    private val ivSecurityScanLine by lazy {
        findViewById<ImageView>(R.id.ivSecurityScanLine)
    }
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_security_scan_anim, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_security_scan_anim, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_security_scan_anim, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.view_security_scan_anim, this)
    }

    /**
     * The line's travel distance in pixels, converted once when the view is constructed.
     */
    private val dp134 = DensityUtils.dp2px(134f).toFloat()

    fun start() {
        // The values 0, dp134, 0 take each 3200 ms cycle down and back up. With a linear
        // interpolator and infinite repeats, the line sweeps at constant speed with no jump
        // between cycles.
        val animLine = ObjectAnimator.ofFloat(ivSecurityScanLine, "translationY", 0f, dp134, 0f)
        animLine.interpolator = LinearInterpolator()
        animLine.repeatCount = Animation.INFINITE
        animLine.duration = 3200
        animatorSet.play(animLine)
        animatorSet.start()
    }

    fun onPause() {
        com.draverex.phonebooster.pro.util.CommonHelper.pauseAnimator(animatorSet)
    }

    fun onResume() {
        com.draverex.phonebooster.pro.util.CommonHelper.resumeAnimator(animatorSet)
    }

    fun release() {
        com.draverex.phonebooster.pro.util.CommonHelper.cancelAnimatorSet(animatorSet)
    }

    fun cancelAnimAndRemoveListeners() {
        com.draverex.phonebooster.pro.util.CommonHelper.cancelAnimatorSet(animatorSet)
    }
}
