/*
 * Keeps its own copy of the items and redraws from it. Each item gets an equal-width slot, with a
 * bar half the slot wide and centred in it. The percent is written from the bar's left edge along
 * the bottom.
 */
package com.draverex.android.battery.widget.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.draverex.android.battery.widget.chart.data.ChartData

/**
 * Bar chart of the charge records: one bar per record, its height the percent gained.
 */
class RecordChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0x2E, 0x7D, 0xF6) }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY; textSize = 24f }
    /**
     * setData replaces these contents, and a null list just empties them.
     */
    val data = ArrayList<ChartData>()

    fun setData(items: List<ChartData>?) {
        data.clear()
        items?.let { data.addAll(it) }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (data.isEmpty()) return
        val slot = width / data.size.toFloat()
        // Two text heights are kept out of the bar area: bars are shifted down by one, and the
        // labels sit below them. For example, a height of 300 with text size 24 leaves 252 px for
        // a 100% bar, ending at 276.
        val chartHeight = height - textPaint.textSize * 2
        data.forEachIndexed { i, item ->
            val barHeight = chartHeight * item.value.coerceIn(0, 100) / 100f
            val left = i * slot + slot / 4
            canvas.drawRect(left, chartHeight - barHeight + textPaint.textSize, left + slot / 2, chartHeight + textPaint.textSize, paint)
            canvas.drawText("${item.value}%", left, height.toFloat() - 4, textPaint)
        }
    }
}
