/*
 * A View that fills a rounded track from the left edge in proportion to a stored fraction.
 * setProgressNum clamps the value and redraws. onDraw paints the full track and then the filled
 * part over it, reusing one RectF for both.
 */
package com.draverex.phonebooster.pro.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A rounded horizontal progress bar; setProgressNum takes the done fraction (0..1). */
class AppSpecialDeleteProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#E6EAF2") }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#3D7BFF") }
    private val rect = RectF()

    /** The fraction shown, kept within 0..1. */
    var progress = 0.0
        private set

    fun setProgressNum(fraction: Double) {
        // NaN, such as from 0.0 / 0.0, shows as empty. Values out of range clamp, so 1.7 draws a
        // full bar.
        progress = if (fraction.isNaN()) 0.0 else fraction.coerceIn(0.0, 1.0)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 8dp is the height used when the parent does not set one exactly.
        val minHeight = (8 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(minHeight, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        // A radius of half the height gives both ends a full semicircle.
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        if (progress > 0) {
            // With a width of 400 px and a progress of 0.25, the fill spans 100 px.
            rect.set(0f, 0f, (width * progress).toFloat(), height.toFloat())
            canvas.drawRoundRect(rect, radius, radius, progressPaint)
        }
    }
}
