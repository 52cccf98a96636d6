/*
 * Draws a horizontal progress bar: a rounded track that fills the view and a rounded fill from the
 * left edge whose width is the progress fraction of the view width. setProgress turns a value from
 * 0 to 100 into that fraction and requests a redraw, and onDraw reuses the same paint and
 * rectangles on every frame.
 */
package com.draverex.phonebooster.pro.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.atn.smart.cleanmaster.R
import com.draverex.phonebooster.pro.util.CommonHelper

class CleanProgressView : View {
    private val maxValue = 100f
    private var progressFraction = 0f
    private var backgroundRect = RectF(0f, 0f, 0f, 0f)
    private var progressRect = RectF(0f, 0f, 0f, 0f)
    private var paint = Paint()

    private var backgroundColor = CommonHelper.getColor(context, R.color.bg_ram_progress)
    private var progressColor = CommonHelper.getColor(context, R.color.ram_progress)
    private var cornerRadius = resources.getDimension(R.dimen.dp_10)

    constructor(context: Context) : super(context) {
        paint.isAntiAlias = true
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        paint.isAntiAlias = true
    }

    protected override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val h = height.toFloat()
        val w = width.toFloat()

        // Clears any shader so the track is drawn in its plain color.
        paint.shader = null
        paint.color = backgroundColor

        backgroundRect.right = w
        backgroundRect.bottom = h
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, paint)

        progressRect.right = w * progressFraction
        progressRect.bottom = h
        paint.color = progressColor
        // Keeps a small non-zero fill visible with its rounded ends: with a 10 px radius, a 2%
        // fill on a 300 px view (6 px) is widened to 20 px.
        if (progressFraction > 0 && progressRect.right < cornerRadius) {
            progressRect.right = cornerRadius + 10
        }
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint)
    }

    fun getMAX(): Float {
        return this.maxValue
    }

    fun setProgress(value: Float) {
        // Divides by 100 and caps the result at 1, so 40 gives 0.4 and 150 gives 1.
        progressFraction = if (value / maxValue >= 1) 1f else value / maxValue
        invalidate()
    }
}
