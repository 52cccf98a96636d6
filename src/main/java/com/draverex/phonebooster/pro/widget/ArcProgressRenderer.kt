/*
 * Renders a ring-shaped progress indicator into a new bitmap. The init block resolves four colors,
 * then configures the track and progress stroke paints and the square arc bounds once per
 * instance. Each render call draws the full track circle and then the progress arc over it. The
 * apply methods only change which resolved color the shared progress paint uses, so a color switch
 * shows up from the next render call on.
 */
package com.draverex.phonebooster.pro.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import androidx.core.content.ContextCompat
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.utils.ImageLoader

/**
 * Draws a circular progress arc over a full track circle into a bitmap.
 */
class ArcProgressRenderer {

    private val strokeWidth = ImageLoader.dpToPx(2f)
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * 270 degrees is the top of the circle in canvas angles, so both arcs start at twelve o'clock
     * and sweep clockwise.
     */
    private val startAngle = 270f
    /**
     * Side length in pixels of every bitmap render creates; it is also the diameter the arc bounds
     * are fitted into.
     */
    private val size = ImageLoader.dpToPx(46f)
    private var trackColor = 0
    private var progressColor = 0
    private var secondaryColor = 0
    private var tertiaryColor = 0
    /**
     * Set once in init and read with !! in render.
     */
    private var arcBounds: RectF? = null

    init {
        // The property initializers have just set trackColor to 0, so this block runs on every
        // construction.
        if(trackColor==0){
            // Each color falls back to another resource, then to a fixed color.
            trackColor= try {
                ContextCompat.getColor(
                    HandlerHelper.getInstance().getContext(),
                    R.color.provider_date_time_color0
                )
            } catch (e: Exception) {
                e.printStackTrace()
                try {
                    ContextCompat.getColor(
                        HandlerHelper.getInstance().getContext(),
                        com.mbridge.msdk.R.color.white
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    Color.WHITE
                }
            }
            // Secondary and tertiary colors are never shown at first; they only reach the progress
            // paint through applySecondaryColor and applyTertiaryColor.
            progressColor= try {
                ContextCompat.getColor(
                    HandlerHelper.getInstance().getContext(),
                    R.color.provider_date_time_color1
                )
            } catch (e: Exception) {
                e.printStackTrace()
                try {
                    ContextCompat.getColor(
                        HandlerHelper.getInstance().getContext(),
                        R.color.holo_blue_light
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    Color.YELLOW
                }
            }

            secondaryColor=try {
                ContextCompat.getColor(
                    HandlerHelper.getInstance().getContext(),
                    R.color.provider_date_time_color2
                )
            } catch (e: Exception) {
                e.printStackTrace()
                try {
                    ContextCompat.getColor(
                        HandlerHelper.getInstance().getContext(),
                        R.color.gradient_yellow_end
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    Color.BLUE
                }
            }

            tertiaryColor= try {
                ContextCompat.getColor(
                    HandlerHelper.getInstance().getContext(),
                    R.color.provider_date_time_color3
                )
            } catch (e: Exception) {
                e.printStackTrace()
                try {
                    ContextCompat.getColor(
                        HandlerHelper.getInstance().getContext(),
                        R.color.light_green
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    Color.GREEN
                }
            }

            trackPaint.color = trackColor
            trackPaint.strokeWidth = strokeWidth.toFloat()
            trackPaint.style = Paint.Style.STROKE

            progressPaint.color = progressColor
            progressPaint.strokeWidth = strokeWidth.toFloat()
            progressPaint.style = Paint.Style.STROKE
            // The stroke is centered on the path, so the circle is inset by half the stroke to
            // keep its outer edge inside the bitmap; with size 92 and strokeWidth 4, radius is 46,
            // r is 44 and the bounds run from 2 to 90.
            val radius=(size/2)
            val offset=strokeWidth/2
            val r= radius-offset
            val left=radius-r
            val right=radius+r
            arcBounds = RectF(left.toFloat(), left.toFloat(), right.toFloat(), right.toFloat())
        }
    }

    /**
     * progress is a sweep angle in degrees, not a fraction: 90 draws a quarter ring and 360 a full
     * one. A new bitmap is allocated on every call.
     */
    fun render(progress: Float): Bitmap? {
        val bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        // The track is drawn first so the progress arc paints over it.
        canvas.drawArc(arcBounds!!, startAngle, 360f, false, trackPaint)
        canvas.drawArc(arcBounds!!, startAngle, progress, false, progressPaint)
        canvas.save()
        canvas.restore()
        return bmp
    }

    fun applyProgressColor() {
        progressPaint.color = progressColor
    }

    fun applySecondaryColor() {
        progressPaint.color = secondaryColor
    }

    fun applyTertiaryColor() {
        progressPaint.color = tertiaryColor
    }
}
