/*
 * Draws a row of squares as tall as the view, spaced one square apart, with a highlight that
 * sweeps left to right and fades behind it. Attaching to a window starts a repeating 1.2-second
 * linear animator whose value drives each redraw, and detaching cancels it.
 */
package com.android.pelrivik.baseui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * The scan line of the scan screens: a row of small squares whose highlight runs from left to
 * right over and over while the view is shown.
 */
class SquareLine @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var squareColor = Color.WHITE
    private var phase = 0f
    private var animator: ValueAnimator? = null

    fun setSquareColor(color: Int) {
        squareColor = color
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimation()
    }

    override fun onDetachedFromWindow() {
        release()
        super.onDetachedFromWindow()
    }

    fun startAnimation() {
        // A second call while an animator runs keeps the existing one instead of stacking another.
        if (animator != null) return
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1200
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                phase = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun stopAnimation() {
        animator?.cancel()
        animator = null
    }

    fun release() {
        stopAnimation()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The preferred height is 6 dp in pixels; an exact or at-most height spec can override it.
        val wanted = (6 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(wanted, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = height.toFloat()
        if (size <= 0f) return
        val gap = size
        // Gaps are as wide as the squares, so a 300-pixel-wide, 6-pixel-high view fits 300 / 12 =
        // 25 squares, and any leftover width stays blank.
        val count = (width / (size + gap)).toInt()
        val head = phase * count
        for (i in 0 until count) {
            val distance = head - i
            // With head 10.5, square 10 gets 1 - 0.5/4 = 0.875, and square 6, which is 4.5 behind,
            // gets the 0.2 floor. Squares ahead of the head are dim too, and coerceIn below lifts
            // the exact distance-4 result of 0 to 0.2.
            val alpha = if (distance in 0f..4f) 1f - distance / 4f else 0.2f
            paint.color = squareColor
            paint.alpha = (255 * alpha.coerceIn(0.2f, 1f)).toInt()
            val left = i * (size + gap)
            canvas.drawRect(left, 0f, left + size, size, paint)
        }
    }
}
