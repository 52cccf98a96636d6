/*
 * Moves one blurred dot along randomly chosen cubic Bezier curves, one step per draw call. At the
 * start of each cycle, when progress is 0, draw builds a curve that begins at the dot's current
 * position and uses three random points around it. Later calls advance progress and draw the dot
 * at the matching curve point. When progress reaches 255 it returns to 0, so the next curve starts
 * where the last one ended. The caller has to keep calling draw to animate it.
 */
package com.draverex.phonebooster.pro.widget

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.HandlerHelper
import java.util.Random
import kotlin.math.sqrt

class BezierParticleAnimator(
    currentX: Float,
    currentY: Float,
    private val width: Int,
    private val height: Int
) {
    /**
     * Step counter on a 0 to 255 scale; at 5 per draw, one curve takes 51 frames.
     */
    private var progress: Float
    private var radius: Float
    private lateinit var startPoint: PointF
    private lateinit var controlPoint1: Point
    private lateinit var controlPoint2: Point
    private lateinit var endPoint: Point
    private val random: Random
    private val paint: Paint
    private var x: Float
    private var y: Float

    init {
        x = currentX
        y = currentY
        progress = 0.0f
        random = Random()
        paint = Paint()
        radius = 5.0f
        paint.isAntiAlias = true
        paint.color = HandlerHelper.getInstance().getContext().getColor(R.color.bg_end_color)
        paint.isDither = true
        paint.style = Paint.Style.FILL
        paint.maskFilter = BlurMaskFilter(5.0f, BlurMaskFilter.Blur.SOLID)
    }

    // Picks a random point at distance `range` from the center and pulls it back toward the view bounds.
    private fun randomPointOnCircle(centerX: Int, centerY: Int, range: Int): Point {
        var range1 = range
        // Random.nextInt needs a positive bound, so a zero or negative range becomes 1.
        if (range1 <= 0) {
            range1 = 1
        }
        val offsetX = random.nextInt(range1)
        // Chosen so that offsetX² + offsetY² is about range², e.g. range 5 and offsetX 3 give
        // offsetY 4.
        val offsetY = sqrt((range1 * range1 - offsetX * offsetX).toDouble()).toInt()
        val pointX = centerX + if (!random.nextBoolean()) 0 - offsetX else offsetX
        var pointY = centerY + if (!random.nextBoolean()) 0 - offsetY else offsetY
        val resultX: Int
        // X past the right edge becomes width - range and negative x becomes range. Y is pulled
        // back into 0..height only when x was already in bounds.
        if (pointX > width) {
            resultX = width - range1
        } else if (pointX >= 0) {
            if (pointY > height) {
                pointY = height - range1
            } else if (pointY < 0) {
                pointY = range1
            }
            resultX = pointX
        } else {
            resultX = range1
        }
        return Point(resultX, pointY)
    }


    fun draw(canvas: Canvas) {
        if (progress == 0.0f) {
            startPoint = PointF(x, y)
            controlPoint1 = randomPointOnCircle(startPoint.x.toInt(), startPoint.y.toInt(), 255)
            // random.nextInt(width / 2) needs width of at least 2, since a bound of 0 throws.
            controlPoint2 = randomPointOnCircle(startPoint.x.toInt(), startPoint.y.toInt(), random.nextInt(width / 2))
            endPoint = randomPointOnCircle(controlPoint1.x, controlPoint1.y, random.nextInt(width / 2))
        }
        // Cubic Bezier point for the current progress.
        val t = progress / 255.0f
        val u = 1 - t
        val tt = t * t
        val uu = u * u
        val uuu = uu * u
        val ttt = tt * t
        // Weights are u³, 3u²t, 3ut² and t³, so the curve passes near controlPoint2 and then
        // endPoint and lands on controlPoint1 at t = 1. The next cycle therefore starts from
        // controlPoint1, not from endPoint.
        val point = PointF(startPoint.x * uuu, startPoint.y * uuu)
        val weight1 = uu * 3f * t
        point.x = controlPoint2.x * weight1 + point.x
        point.y = weight1 * controlPoint2.y + point.y
        val weight2 = 3f * u * tt
        point.x = endPoint.x * weight2 + point.x
        point.y = weight2 * endPoint.y + point.y
        point.x = controlPoint1.x * ttt + point.x
        point.y = ttt * controlPoint1.y + point.y
        x = point.x
        y = point.y
        // The last point drawn is at progress 250; 255 triggers the reset.
        progress += 5.0f
        if (progress >= 255.0f) {
            progress = 0.0f
        }
        canvas.drawCircle(point.x, point.y, radius, paint)
    }

    /**
     * Takes effect from the next draw.
     */
    fun setRadius(v: Float) {
        radius = v
    }
}
