/*
 * Draws a circular progress ring into a bitmap: a full-circle track with an arc on top whose
 * length and colors follow a percentage. The constructor works out stroke width, size, default
 * colors and the arc bounds once. setProgress then updates the sweep angle and picks a red, yellow
 * or blue tier for both paints, and toBitmap renders the current state into a fresh bitmap. Colors
 * are looked up against the HandlerHelper context, with nested try/catch falling back to a second
 * resource and then to a platform color. colorForPercent gives the same progress-tier choice
 * without an instance.
 */
package com.draverex.phonebooster.pro.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import androidx.core.content.ContextCompat
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import com.atn.smart.cleanmaster.R
import com.mbridge.msdk.R as MbR
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.utils.ImageLoader

/** Ring colors recomputed on every [setProgress]. */
class ProgressCircleRenderer(
    context: Context,
    strokeDp: Float = 2f,
    sizeDp: Float = 0f,
    private var gradientEnabled: Boolean = false
) {

    private var progressColor = 0
    private var trackColor = 0
    /**
     * Pixel width shared by both paints; this 2dp default stands only if init fails before
     * replacing it with strokeDp.
     */
    private var strokeWidth: Int = ImageLoader.dpToPx(2f)
    private var size: Int = 0

    private val progressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val trackPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Geometry derived from size in init: inset is the arc radius measured to the middle of the
     * stroke, and bounds is the square the arcs are drawn in.
     */
    private var inset: Int = 0
    private var centerX: Int = 0
    private var centerY: Int = 0
    private var bounds: RectF? = null

    /** Arc start angle for the progress sweep (top of circle). */
    private val startAngle = 270f
    /**
     * Degrees of the progress arc; it stays 0 until setProgress, so a fresh renderer draws only
     * the track.
     */
    private var sweepAngle = 0f

    init {
        try {
            strokeWidth = ImageLoader.dpToPx(strokeDp)
            // A missing resource falls through to a second resource, then to Color.BLUE, so a
            // failed lookup does not stop the rest of setup.
            progressColor = try {
                ContextCompat.getColor(HandlerHelper.getInstance().context, R.color.notification_status_blue)
            } catch (t: Exception) {
                t.printStackTrace()

                try {
                    ContextCompat.getColor(HandlerHelper.getInstance().context, R.color.holo_blue_light)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Color.BLUE
                }
            }
            trackColor = try {
                ContextCompat.getColor(HandlerHelper.getInstance().context, MbR.color.white)
            } catch (e: Exception) {
                e.printStackTrace()

                try {
                    ContextCompat.getColor(HandlerHelper.getInstance().context, MbR.color.white)
                } catch (e2: Exception) {
                    e2.printStackTrace()
                    Color.WHITE
                }
            }
            // updatePaint runs before trackPaint takes trackColor, so in gradient mode the track
            // color it sets replaces the one resolved above.
            updatePaint()
            trackPaint.color = trackColor
            trackPaint.strokeWidth = strokeWidth.toFloat()
            trackPaint.style = Paint.Style.STROKE
            // A sizeDp of 0 means the dimension resource is used; if that lookup throws, 40 is
            // used as raw pixels with no dp conversion.
            size = if (sizeDp == 0f)
                try {
                    HandlerHelper.getInstance().context.getResources()
                        .getDimensionPixelOffset(R.dimen.width_notification_status_progress_circle)
                } catch (t: Throwable) {
                    try {
                        t.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    40
                }
            else
                ImageLoader.dpToPx(sizeDp)
            // Worked example: size 40 and strokeWidth 6 give inset 17 and center 20, so bounds run
            // from 3 to 37 and the outer edge of the stroke just touches the bitmap edge.
            inset = size / 2 - strokeWidth / 2
            centerX = size / 2
            centerY = size / 2
            bounds = RectF(
                (centerX - inset).toFloat(),
                (centerY - inset).toFloat(),
                (centerX + inset).toFloat(),
                (centerY + inset).toFloat()
            )
        } catch (t: Throwable) {
            // A failed setup leaves an empty renderer.
        }
    }

    /**
     * Sets progressPaint up as a stroke. Gradient mode installs a sweep shader and overrides
     * trackColor; otherwise the solid progressColor is used. Exceptions from color lookups here
     * are absorbed by init's outer catch, but from setProgress they reach the caller.
     */
    private fun updatePaint() {
        try {
            if (gradientEnabled) {
                progressPaint.setStrokeWidth(strokeWidth.toFloat())
                progressPaint.setStyle(Paint.Style.STROKE)
                val colors = intArrayOf(
                    resolveColor(R.color.bg_folating_ball_bd459b),
                    resolveColor(R.color.bg_folating_ball_0095fd),
                    resolveColor(R.color.bg_folating_ball_ed3082),
                    resolveColor(R.color.bg_folating_ball_bd459b)
                )
                // The stops 0.7489 and 0.7499 sit almost together, so the shader switches from the
                // second color to the third with no visible blend; the first and last colors
                // match, so the sweep closes without a seam.
                val positions = floatArrayOf(0f, 0.7489f, 0.7499f, 1f)
                val sweepGradient = SweepGradient(size / 2f, size / 2f, colors, positions)
                progressPaint.setShader(sweepGradient)
                trackColor = ContextCompat.getColor(HandlerHelper.getInstance().context, R.color.floating_circle_base)
            } else {
                progressPaint.setColor(progressColor)
                progressPaint.setStrokeWidth(strokeWidth.toFloat())
                progressPaint.setStyle(Paint.Style.STROKE)
            }
        } catch (error: Error) {
            error.printStackTrace()
        }
    }

    /**
     * Render ring to bitmap. Returns null when size ≤ 0.
     */
    fun toBitmap(): Bitmap? {
        // Size stays 0 when init fails before computing it, and then this method returns null
        // instead of drawing.
        if (this.size <= 0) {
            return null
        }
        val bitmap = Bitmap.createBitmap(this.size, this.size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The full-circle track is drawn first so the progress arc, which starts at the same top
        // angle, paints over it; each call allocates a new bitmap.
        canvas.drawArc(bounds!!, this.startAngle, 360f, false, this.trackPaint)
        canvas.drawArc(bounds!!, this.startAngle, this.sweepAngle, false, this.progressPaint)
        canvas.save()
        canvas.restore()

        return bitmap
    }

    /**
     * Uses the shared HandlerHelper context rather than the constructor's context; a missing
     * resource throws.
     */
    fun resolveColor(resId: Int): Int {
        return ContextCompat.getColor(HandlerHelper.getInstance().context, resId)
    }

    /**
     * Update progress and tier colors (red / yellow / blue).
     * @param percent 0–100
     */
    fun setProgress(percent: Float) {
        // Worked example: 25 percent gives a 90° sweep; values are not clamped, so more than 100
        // gives more than a full turn.
        this.sweepAngle = 360f * percent / 100f
        val context: Context = HandlerHelper.getInstance().context

        // The memory threshold is checked before the fixed 50 mark, so a percent at or above the
        // threshold is red even when the threshold is below 50; for example, 60 percent with a
        // threshold of 80 is yellow with a 216° arc.
        progressColor = if (percent >= PermissionSettingsHelper.getNotificationMemoryThreshold()) {
            try {
                ContextCompat.getColor(context, R.color.notification_status_red)
            } catch (t: Exception) {
                try {
                    ContextCompat.getColor(context, R.color.red_ff5b5f)
                } catch (e: Exception) {
                    Color.RED
                }
            }
        } else if (percent >= 50) {
            try {
                ContextCompat.getColor(context, R.color.notification_status_yellow)
            } catch (t: Exception) {
                try {
                    ContextCompat.getColor(context, R.color.gradient_yellow_end)
                } catch (e: Exception) {
                    Color.YELLOW
                }
            }
        } else {
            try {
                ContextCompat.getColor(context, R.color.notification_status_blue)
            } catch (t: Exception) {
                try {
                    ContextCompat.getColor(context, R.color.holo_blue_light)
                } catch (e: Exception) {
                    Color.BLUE
                }
            }
        }
        val trackContext: Context = HandlerHelper.getInstance().context
        // Track colors follow the same tiers but have no fallback, so a missing resource throws to
        // the caller.
        trackColor = if (percent >= PermissionSettingsHelper.getNotificationMemoryThreshold()) {
            ContextCompat.getColor(trackContext, R.color.notification_status_red_basi)
        } else if (percent >= 50) {
            ContextCompat.getColor(trackContext, R.color.notification_status_yellow_basi)
        } else {
            ContextCompat.getColor(trackContext, R.color.notification_status_blue_basi)
        }
        // This must run after trackColor is set, because gradient mode replaces it here, and
        // before trackPaint is updated, so that replacement takes effect.
        updatePaint()
        trackPaint.color = trackColor
    }

    companion object {
        /** Ring color for a percent; same as [setProgress] tiers. */
        @JvmStatic
        fun colorForPercent(context: Context, percent: Float): Int {
            // Same tier order as setProgress, but it reads no instance state and uses the passed
            // context.
            return when {
                percent >= PermissionSettingsHelper.getNotificationMemoryThreshold() -> {
                    try {
                        ContextCompat.getColor(context, R.color.notification_status_red)
                    } catch (t: Exception) {
                        try {
                            ContextCompat.getColor(context, R.color.red_ff5b5f)
                        } catch (e: Exception) {
                            Color.RED
                        }
                    }
                }

                percent >= 50 -> {
                    try {
                        ContextCompat.getColor(context, R.color.notification_status_yellow)
                    } catch (t: Exception) {
                        try {
                            ContextCompat.getColor(context, R.color.gradient_yellow_end)
                        } catch (e: Exception) {
                            Color.YELLOW
                        }
                    }
                }

                else -> {
                    try {
                        ContextCompat.getColor(context, R.color.notification_status_blue)
                    } catch (t: Exception) {
                        try {
                            ContextCompat.getColor(context, R.color.holo_blue_light)
                        } catch (e: Exception) {
                            Color.BLUE
                        }
                    }
                }
            }
        }
    }
}
