/*
 * Plays a one-shot result animation: the whole view pops in by scale, the embedded
 * CheckMarkAnimView draws its mark, then two star images blink in turn. All steps share one
 * AnimatorSet that start() fills and starts. onPause and onResume pause and resume it through
 * CommonHelper, and release, cancelAnimAndRemoveListeners and detaching from the window cancel it.
 */
package com.android.pelrivik.baseui.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.pelrivik.baseui.R
import com.draverex.phonebooster.pro.util.CommonHelper

class CleanResultAnimView : ConstraintLayout {
    /**
     * These lazy lookups need the layout to be inflated first, and every constructor inflates
     * before its first access.
     */
    private val checkMariAnimView: CheckMarkAnimView by lazy {
        findViewById(R.id.checkMariAnimView)
    }
    private val ivAnimStarFirst: ImageView by lazy {
        findViewById(R.id.ivAnimStarFirst)
    }
    private val ivAnimStarSecond: ImageView by lazy {
        findViewById(R.id.ivAnimStarSecond)
    }

    private val animatorSet: AnimatorSet = AnimatorSet()

    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_clean_result_anim, this)
        // The stars start at scale 0, so they stay hidden until their blink animators run.
        ivAnimStarFirst.scaleX = 0f
        ivAnimStarFirst.scaleY = 0f
        ivAnimStarSecond.scaleX = 0f
        ivAnimStarSecond.scaleY = 0f
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_clean_result_anim, this)
        ivAnimStarFirst.scaleX = 0f
        ivAnimStarFirst.scaleY = 0f
        ivAnimStarSecond.scaleX = 0f
        ivAnimStarSecond.scaleY = 0f
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_clean_result_anim, this)
        ivAnimStarFirst.scaleX = 0f
        ivAnimStarFirst.scaleY = 0f
        ivAnimStarSecond.scaleX = 0f
        ivAnimStarSecond.scaleY = 0f
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_clean_result_anim, this)
        ivAnimStarFirst.scaleX = 0f
        ivAnimStarFirst.scaleY = 0f
        ivAnimStarSecond.scaleX = 0f
        ivAnimStarSecond.scaleY = 0f
    }

    fun cancelAnimAndRemoveListeners() {
        CommonHelper.cancelAnimatorSet(animatorSet)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    /**
     * activity生命周期 -Pause
     */
    fun onPause() {
        CommonHelper.pauseAnimator(animatorSet)
    }

    /**
     * activity生命周期 -Resume
     */
    fun onResume() {
        CommonHelper.resumeAnimator(animatorSet)
    }

    fun release() {
        CommonHelper.cancelAnimatorSet(animatorSet)
    }

    fun start() {
        // The keyframes 0, 1, 0.8, 1 over 800 ms give three steps of about 267 ms each: grow to
        // full size, shrink to 0.8, then settle back at 1.
        val resultAnimScaleX = ObjectAnimator.ofFloat(this, "scaleX", 0.0f, 1.0f, 0.8f, 1.0f)
        resultAnimScaleX.duration = 800
        val resultAnimScaleY = ObjectAnimator.ofFloat(this, "scaleY", 0.0f, 1.0f, 0.8f, 1.0f)
        resultAnimScaleY.duration=800
        animatorSet.play(resultAnimScaleX).with(resultAnimScaleY)

        // 对号动画
        animatorSet.play(checkMariAnimView.checkMarkValueAnimator)
            .after(300)
        // 第一个星星闪动画
        val animScaleX1 = ObjectAnimator.ofFloat(ivAnimStarFirst, "scaleX", 0.0f, 1.0f, 0.0f, 0.0f, 1.0f)
        // The five keyframes 0, 1, 0, 0, 1 over 2000 ms split into 500 ms steps: grow, shrink,
        // stay hidden, grow again. With after(1500) this star runs from 1500 to 3500 ms of the
        // set, while the check mark, delayed by after(300), starts at 300 ms.
        animScaleX1.duration = 2000
        val animScaleY1 = ObjectAnimator.ofFloat(ivAnimStarFirst, "scaleY", 0.0f, 1.0f, 0.0f, 0.0f, 1.0f)
        animScaleY1.duration = 2000
        animatorSet.play(animScaleX1).with(animScaleY1).after(1500)
        // 第二个星星闪动画
        val animScaleX2 = ObjectAnimator.ofFloat(ivAnimStarSecond, "scaleX", 0.0f, 1.0f, 0.0f, 0.0f, 1.0f)
        animScaleX2.duration = 2000
        val animScaleY2 = ObjectAnimator.ofFloat(ivAnimStarSecond, "scaleY", 0.0f, 1.0f, 0.0f, 0.0f, 1.0f)
        animScaleY2.duration = 2000
        // The second star repeats the same pattern from 2500 to 4500 ms, so the two blinks overlap
        // by one second and the second star ends the sequence.
        animatorSet.play(animScaleX2).with(animScaleY2).after(2500)

        animatorSet.start()
    }
}
