/*
 * Draws an arc that chases itself around a circle as a spinning loading indicator. onSizeChanged
 * builds the circle and measures its length. The animator drives progress from 0 to 1 every 1600
 * ms and redraws, and onDraw cuts out the part of the circle between two lengths derived from
 * progress. The animator starts when the view is attached and is cancelled on detach.
 */
package com.android.pelrivik.baseui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.baseui.R
import kotlin.math.min
import com.pelrivik.android.base.utils.DensityUtils

class LoadingView(context: Context?, attr: AttributeSet?)
    : View(context, attr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val circlePath = Path()
    private val segmentPath = Path()//用于截取路径
    private val pathMeasure = PathMeasure()
    private val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
    private var progress = 0f
    private var radius = 0.0f //半径
    /**
     * Full length of the measured circle, set in onSizeChanged; it stays 0 until the first size
     * change, so nothing is drawn before then.
     */
    private var segmentLength = 0f //路径长度

    init {
        paint.style = Paint.Style.STROKE
        paint.color = ContextCompat.getColor(this.context, R.color.c5)
        paint.strokeWidth = DensityUtils.dpToPx(6.0f).toFloat()

        animator.duration = 1600
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.repeatCount = ValueAnimator.INFINITE
        animator.addUpdateListener { animation ->
            progress = animation.animatedValue as Float
            invalidate()
        }

    }

    fun cancelAnimation() {
        try {
            if (animator.isRunning || animator.isStarted) {
                animator.cancel()
            }
        } catch (e: Throwable) {
            // 忽略取消时的异常
        }
    }


    fun isAnimating() = animator.isRunning

    fun pauseAnimation() {
        animator.pause()
    }

    fun resumeAnimation() {
        animator.resume()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animator.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        CommonHelper.cancelAnimator(animator)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Rotating by -90 degrees about the centre moves the circle's start point, which addCircle
        // puts at the rightmost point, to the top.
        canvas.rotate(-90f, radius, radius)
        segmentPath.reset()
        segmentPath.lineTo(0f, 0f)

        //startLen、stopLen 用于计算截取段的起止位置
        val stopLen = segmentLength * progress
        // The head moves with progress while the tail lags 0.9 of the length behind until progress
        // passes 0.9, then runs ten times as fast to meet the head. For example, at 0.5 start is
        // -0.4L, which getSegment clamps to 0, so it draws 0 to 0.5L; at 0.95 it draws 0.5L to
        // 0.95L; at 1.0 both are L and the arc vanishes.
        val startLen =
            if (progress <= 0.9) stopLen - segmentLength * 0.9 else (progress - 0.9).times(
                10
            ) * segmentLength
        //循环调用getSegment以不断改变绘制的起始结束位置
        pathMeasure.getSegment(startLen.toFloat(), stopLen, segmentPath, true)
        canvas.drawPath(segmentPath, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        radius = min(w, h) / 2.0f

        // 画一个正圆
        circlePath.reset()
        circlePath.moveTo(radius, 0.0f) //移动到圆的最顶部
        circlePath.addCircle(radius, radius, radius - paint.strokeWidth, Path.Direction.CW) //绘制正圆

        pathMeasure.setPath(circlePath, true) //初始化pathMeasure
        segmentLength = pathMeasure.length //计算路径总长度
    }

}
