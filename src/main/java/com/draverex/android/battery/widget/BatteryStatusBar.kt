package com.draverex.android.battery.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A row of ten cells showing the level: green cells while charging, and while discharging green
 * above 20% and red at 20% or below.
 */
class BatteryStatusBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var level = 0
        private set
    var isCharging = false
        private set

    fun setUsingStatus(level: Int) {
        this.level = level.coerceIn(0, 100)
        isCharging = false
        invalidate()
    }

    fun setChargeStatus(level: Int) {
        this.level = level.coerceIn(0, 100)
        isCharging = true
        invalidate()
    }

    /** Cells lit for the level: 0 at 0%, one per started 10%, 10 at 100%. */
    fun litCells(): Int = (level + 9) / 10

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cell = width / 10f
        val lit = litCells()
        for (i in 0 until 10) {
            paint.color = when {
                i >= lit -> Color.LTGRAY
                isCharging || level > 20 -> Color.GREEN
                else -> Color.RED
            }
            canvas.drawRect(i * cell + 2, 0f, (i + 1) * cell - 2, height.toFloat(), paint)
        }
    }
}
