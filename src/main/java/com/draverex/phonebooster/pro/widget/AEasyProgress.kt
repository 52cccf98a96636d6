/*
 * A View that draws a track with one dot and one label per stop, plus a thumb at the selected
 * stop. Only the stop index is stored; progress is worked out from it on demand. Touches map the x
 * position to a stop, and a stop can also be set from code. Labels can be hidden, which also makes
 * the measured height smaller.
 */
package com.draverex.phonebooster.pro.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A slider with evenly spaced stops, one per evaluate label. Progress runs 0..100; stop i of n
 * gives i * 100 / (n - 1), truncated (9 stops: 0, 12, 25, 37, 50, ...). Dragging snaps to the
 * nearest stop and tells the listener when the stop changes.
 */
class AEasyProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    interface OnProgressListener {
        fun onProgressChanged(progress: Int)
    }

    private val density = resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#E6EAF2"); strokeWidth = 4 * density }
    private val activePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#3D7BFF"); strokeWidth = 4 * density }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY; textSize = 12 * density; textAlign = Paint.Align.CENTER }
    private var evaluates: Array<String> = arrayOf("0", "100")
    private var showEvaluatesText = true
    private var listener: OnProgressListener? = null
    /**
     * Index of the selected label, from 0 to evaluates.size - 1.
     */
    private var stop = 0

    val progress: Int get() = stopToProgress(stop)

    fun setEvaluates(labels: Array<String>) {
        // Fewer than two labels are ignored because stopToProgress and onDraw divide by size - 1.
        // The stop is then clamped, so stop 8 with a new list of 5 labels becomes 4.
        if (labels.size >= 2) evaluates = labels
        stop = stop.coerceAtMost(evaluates.size - 1)
        invalidate()
    }

    fun setShowEvaluatesText(show: Boolean) {
        showEvaluatesText = show
        requestLayout()
        invalidate()
    }

    fun setOnProgressListener(l: OnProgressListener?) {
        listener = l
    }

    /** Moves to the stop nearest the progress, without telling the listener. */
    fun setProgress(progress: Int) {
        val p = progress.coerceIn(0, 100)
        // Rounds to the nearest stop. With 5 labels, 60 gives 60 * 4 / 100 = 2.4, so stop 2, and
        // progress then reads 50 rather than 60.
        stop = Math.round(p * (evaluates.size - 1) / 100f)
        invalidate()
    }

    /**
     * Integer division truncates, but the last stop is always exactly 100 because i equals size -
     * 1.
     */
    private fun stopToProgress(i: Int) = i * 100 / (evaluates.size - 1)

    private val padding get() = 12 * density

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 44dp leaves room for the labels under the track, 28dp holds the track alone. resolveSize
        // lets an exact or tighter parent spec override this.
        val h = ((if (showEvaluatesText) 44 else 28) * density).toInt()
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val y = 14 * density
        val left = padding
        val right = width - padding
        // Gap between neighbouring stops. With 5 labels and 400 px between the paddings, it is 100
        // px.
        val step = (right - left) / (evaluates.size - 1)
        val x = left + step * stop
        canvas.drawLine(left, y, right, y, trackPaint)
        canvas.drawLine(left, y, x, y, activePaint)
        for (i in evaluates.indices) {
            // The selected stop and every stop before it are drawn in the active colour.
            canvas.drawCircle(left + step * i, y, 3 * density, if (i <= stop) activePaint else trackPaint)
            if (showEvaluatesText) canvas.drawText(evaluates[i], left + step * i, y + 22 * density, textPaint)
        }
        canvas.drawCircle(x, y, 9 * density, activePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // While the finger is down, the parent is asked not to take the gesture, for
                // example as a scroll. The request is lifted on ACTION_UP.
                parent?.requestDisallowInterceptTouchEvent(event.action != MotionEvent.ACTION_UP)
                // Keeps the divisor at least 1 when the view is no wider than its two paddings.
                val width = (this.width - 2 * padding).coerceAtLeast(1f)
                val fraction = ((event.x - padding) / width).coerceIn(0f, 1f)
                // With 5 labels and a touch one third of the way along, 0.333 * 4 = 1.33, which
                // rounds to stop 1.
                val newStop = Math.round(fraction * (evaluates.size - 1))
                // The listener hears only real changes, so tapping the current stop or dragging
                // within one stop reports nothing.
                if (newStop != stop) {
                    stop = newStop
                    invalidate()
                    listener?.onProgressChanged(progress)
                }
                // Calling performClick on release lets click listeners and accessibility services
                // see the tap.
                if (event.action == MotionEvent.ACTION_UP) performClick()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean = super.performClick()
}
