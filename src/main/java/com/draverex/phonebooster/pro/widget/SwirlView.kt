/*
 * Spins a fan bitmap around the view centre. A ValueAnimator drives a rotation angle that onDraw
 * applies. startAnimation only builds the animator, and runAnimation starts it. pause, resume and
 * cancel act on that same animator. Only releaseAnimation clears it, so a new startAnimation works
 * only after a release. onLayout sizes the draw rectangle.
 */
package com.draverex.phonebooster.pro.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.atn.smart.cleanmaster.R
import com.draverex.phonebooster.pro.util.CommonHelper
import com.pelrivik.android.base.utils.BitmapUtils

class SwirlView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle) {

    val paint = Paint()
    val rect = Rect()
    var degrees:Float = 0.toFloat()
    /**
     * Stays null if decoding the drawable throws, and then onDraw draws nothing.
     */
    var mBitmap: Bitmap? = null
    var mWidth:Int = 0
    var mHeight:Int = 0
    private var animator: ValueAnimator? = null

    init {
        try {
            mBitmap = BitmapUtils.drawableToBitmap(resources.getDrawable(R.drawable.fan))
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The animator is kept, so a later startAnimation still returns early until releaseAnimation
     * is called.
     */
    fun cancelAnimation() {
        if (null != animator) {
            CommonHelper.cancelAnimator(animator!!)
        }
    }

    fun startAnimation(targetTime:Long) {
        if (null != animator) {
            return
        }
        val from = 0
        // 每整秒转一圈
        val to = targetTime / 1000 * 360.0f

        animator = ValueAnimator().apply {
            setFloatValues(from.toFloat(), to)
            interpolator = AccelerateDecelerateInterpolator()
            duration = targetTime
        }

        animator?.addUpdateListener(ValueAnimator.AnimatorUpdateListener {
            it ->
            degrees = to * it.animatedFraction
            postInvalidate()
        })
        // Every callback of this listener does nothing.
        animator?.addListener(EmptyAnimatorListener())
    }

    class EmptyAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }

    }

    fun pauseAnimation() {
        if (null != animator) {
            CommonHelper.pauseAnimator(animator!!)
        }
    }

    fun resumeAnimation() {
        if (null != animator) {
            CommonHelper.resumeAnimator(animator!!)
        }
    }

    fun releaseAnimation() {
        if (null != animator) {
            CommonHelper.cancelAnimator(animator!!)
        }
        animator = null
    }

    /**
     * startAnimation must come first; otherwise this does nothing.
     */
    fun runAnimation() {
        animator?.start()
    }

    override fun onDraw(canvas: Canvas?) {
        if (null == canvas) {
            return
        }
        if (null != mBitmap) {
            // Rotates about the centre measured in onLayout, by the angle the animator last set.
            canvas.rotate(degrees, mWidth / 2.0f, mHeight / 2.0f)
            canvas.drawBitmap(mBitmap!!, null, rect, paint)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        mWidth = right - left
        mHeight = bottom - top
        // The rectangle becomes a square as tall as the view, centred horizontally. For example,
        // w=100 and h=140 give dh=20 and a rect of (-20,0,120,140).
        val dh = (mHeight - mWidth)/2
        rect.set(-dh, 0, mWidth + dh, mHeight)
    }

}
