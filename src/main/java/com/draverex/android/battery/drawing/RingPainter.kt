/*
 * Sets up two anti-aliased stroke paints for a battery ring: a background track and a progress
 * arc, both with a 2 dp stroke converted to pixels. Each color is resolved from app resources when
 * the object is built, with a fallback chain. The background tries provider_background, then the
 * white resource, then Color.WHITE. The progress color tries provider_prospect, then light_green,
 * then Color.GREEN. All setup runs in init, so each new instance looks up resources through
 * BaseApp's context.
 */
package com.draverex.android.battery.drawing

import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import androidx.core.content.ContextCompat
import com.draverex.android.battery.R
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.utils.ImageLoader

/**
 * 电量环的画笔
 */
class RingPainter {

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val ringSize = ImageLoader.dp2px(38f)
    private var strokeWidth = ImageLoader.dp2px(2f)
    private var progressColor: Int = 0
    private var backgroundColor: Int = 0

    init {
        if (backgroundColor == 0) {
            backgroundColor = try {
                ContextCompat.getColor(BaseApp.getInstance().context, R.color.provider_background)
            } catch (e: Exception) {
                e.printStackTrace()
                try {
                    ContextCompat.getColor(BaseApp.getInstance().context, R.color.white)
                } catch (e1: Exception) {
                    e1.printStackTrace()
                    Color.WHITE
                }
            }
            progressColor = try {
                ContextCompat.getColor(BaseApp.getInstance().context, R.color.provider_prospect)
            } catch (e: Exception) {
                e.printStackTrace()
                try {
                    ContextCompat.getColor(BaseApp.getInstance().context, R.color.light_green)
                } catch (e1: Exception) {
                    e1.printStackTrace()
                    Color.GREEN
                }
            }
        }

        backgroundPaint.apply {
            color = backgroundColor
            // The this@RingPainter label is needed because inside apply, a bare strokeWidth would
            // refer to the Paint's own property.
            strokeWidth = this@RingPainter.strokeWidth.toFloat()
            style = Paint.Style.STROKE
        }

        progressPaint.apply {
            color = progressColor
            strokeWidth = this@RingPainter.strokeWidth.toFloat()
            style = Paint.Style.STROKE
        }

        // The square is inset by half the stroke so a stroke centered on its edge stays inside the
        // ring. For example, ringSize 114 px and stroke 6 px give mid 57 and l 54, so the bounds
        // run from 3 to 111.
        val mid = ringSize / 2
        val l = mid - strokeWidth / 2
        RectF((mid - l).toFloat(), (mid - l).toFloat(), (mid + l).toFloat(), (mid + l).toFloat())
    }
}
