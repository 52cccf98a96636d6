/*
 * Draws a thick circular progress arc over the image, based on the view's width. The start angle
 * comes from an integer resource plus 270 degrees. The arc's full span ends at the mirror image of
 * the start across the vertical axis. onSizeChanged builds the arc bounds, and setProgress scales
 * the sweep and redraws.
 */
package com.draverex.phonebooster.pro.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.utils.ImageLoader

class ProgressAccelerateScan: AppCompatImageView {
    private var startAngle = 0f
    private var sweepAngle = 0f
    /**
     * Stays null until the first size change, so onDraw draws no arc before layout.
     */
    private var drawArc: RectF? = null
    private val strokeWidth = ImageLoader.dpToPx(8f)
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var progressColor = 0

    private var diameter = 0
    private var radius = 0
    private var centerX = 0
    private var offset = 0
    private var centerY = 0

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        progressColor = ContextCompat.getColor(context, R.color.c03FDF9)

        // The full span used in setProgress is derived from this start angle.
        startAngle = (resources.getInteger(R.integer.rotation_iv_pointer) + 270).toFloat()
        resetPaint()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (null != drawArc) {
            canvas.drawArc(drawArc!!, startAngle, sweepAngle, false, progressPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        diameter = w
        // Half the stroke is subtracted so the stroke stays inside the width; integer division
        // truncates.
        radius = diameter / 2 - strokeWidth / 2
        centerX = diameter / 2
        // offset is never changed here, so the centre sits one stroke width below the half-width
        // point.
        centerY = centerX + strokeWidth + offset
        drawArc = RectF((centerX - radius).toFloat(),
                (centerY - radius).toFloat(),
                (centerX + radius).toFloat(),
                (centerY + radius).toFloat())
    }

    /**
     * Public so callers can reapply colour, width and stroke style after changing the paint.
     */
    fun resetPaint() {
        progressPaint.color = progressColor
        progressPaint.strokeWidth = strokeWidth.toFloat()
        progressPaint.style = Paint.Style.STROKE
    }

    /**
     * 调整进度条的进度
     */
    fun setProgress(percent: Float) {
        // percent is on a 0–100 scale. For example, a start angle of 135 gives a span of 360 - 90
        // = 270 degrees, so 50 percent sweeps 135. postInvalidate lets this be called off the UI
        // thread.
        sweepAngle = (360 - (startAngle - 90) * 2) * percent / 100
        postInvalidate()
    }
}
