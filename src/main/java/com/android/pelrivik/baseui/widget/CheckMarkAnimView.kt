/*
 * Draws a check mark stroke that grows along its path while a 400 ms linear ValueAnimator runs
 * from 0 to 1. onSizeChanged builds the path and measures its length. Each animator update stores
 * progress and invalidates the view, and onDraw then copies the first pathLength × progress of the
 * path into animatedPath and strokes it.
 */
package com.android.pelrivik.baseui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import com.android.pelrivik.baseui.R
import com.draverex.phonebooster.pro.util.CommonHelper
import com.pelrivik.android.base.utils.DisplayUtil
import kotlin.math.min

// 支持绘制一次性动画
// 先用 PathMeasure，把 Path 的长度测量出来，然后在动画中，判断这个比例来取一定长度的 Path，最后调用 canvas.drawPath(animatedPath, paint); 就能实现绘制动画的效果了。
class CheckMarkAnimView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()
    private val animatedPath = Path() // 显示动画的 Path
    private val pathMeasure = PathMeasure()
    private var progress: Float = 0f
    private var pathLength = 0f
    private var size = 0f
    /**
     * This view never starts the animator itself, so a caller must start it, for example inside an
     * AnimatorSet.
     */
    val checkMarkValueAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)

    init {
        paint.style = Paint.Style.STROKE
        paint.color = ContextCompat.getColor(getContext(), R.color.white)
        paint.strokeWidth = DisplayUtil.dp2px(5f)
        checkMarkValueAnimator.duration = 400
        checkMarkValueAnimator.interpolator = LinearInterpolator() // 保持匀速，在 xml 中设 android:interpolator="@android:interpolator/linear" 一样
        checkMarkValueAnimator.addUpdateListener { animation ->
            progress = animation.animatedValue as Float
            invalidate()
        }

        setBackgroundResource(R.drawable.bg_check_mark_anim_view)
    }

    override fun onSizeChanged(width: Int, height: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(width, height, oldw, oldh)
        size = min(width, height).toFloat()

        path.reset()
        // For a 100 px square view the points are (24,48), (42,66) and (78,30), which gives a
        // pathLength of about 25.5 + 50.9 = 76.4 px.
        path.moveTo(size * 0.24f, size * 0.48f)
        path.lineTo(size * 0.42f, size * 0.66f)
        path.lineTo(size * 0.78f, size * 0.3f)

        pathMeasure.setPath(path, false)

        pathLength = pathMeasure.length
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        animatedPath.reset()

        // This is a zero-length line at the origin, and with the default butt cap it draws nothing
        // visible.
        animatedPath.lineTo(0f, 0f)

        // At progress 0.5, with the 76.4 px example, stop is about 38.2, so the whole first stroke
        // and about 12.7 px of the second are drawn.
        val stop: Float = pathLength * progress
        pathMeasure.getSegment(
            0f,
            stop,
            animatedPath,
            true
        )

        canvas.drawPath(animatedPath, paint)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        checkMarkValueAnimator?.let {
            CommonHelper.cancelAnimator(it)
        }
    }
}
