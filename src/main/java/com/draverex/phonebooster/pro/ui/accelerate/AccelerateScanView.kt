/*
 * Shows a scanning animation in which a line-and-light group slides up over a phone image and
 * back, without end. While it moves, a ticker clips two stacked phone images so the first shows
 * above the line and the second below it. The animator is built once during init and started on
 * attach, and the ticker is posted on attach and re-posts itself every 20 ms. Detach and
 * stopAnimation cancel the animator and remove the ticker, while release only cancels the
 * animator. Callers give app icons to the inner carousel and set the percentage text and colours.
 */
package com.draverex.phonebooster.pro.ui.accelerate

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.baseui.widget.SemiBoldTextView
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.util.AppInfoAccelerate
import com.draverex.phonebooster.pro.widget.BezierInterpolator
import com.atn.smart.cleanmaster.R as AppR
import com.pelrivik.android.base.utils.DensityUtils

/**
 * 封装扫描效果的view，动画全部在内部处理。
 */
class AccelerateScanView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Fixed upward shift of the line group, 50 dp in pixels; the ticker adds it back so the clip
     * offset starts at zero.
     */
    private var scanOffset: Int = 0
    private var translateAnimator: ObjectAnimator? = null
    // 按扫描线当前位置裁剪上下两张手机图片，每20ms刷新一次
    private val scanTicker: Runnable by lazy { Runnable {
        try {
            // The offset runs from 0 down to -drawableHeight as the line rises; for example,
            // height 400 and translationY of -scanOffset-150 give -150, so phone1 shows rows 0 to
            // 250 and phone2 rows 250 to 400.
            val offset = (findViewById<ConstraintLayout>(R.id.cl_line_and_light)
                ?.translationY?.plus(scanOffset) ?: 0f).toInt()
            val rect1 = Rect(0, 0, drawableWidth, drawableHeight + offset)
            findViewById<ImageView>(R.id.iv_phone1)?.clipBounds = rect1
            val rect2 = Rect(0, drawableHeight + offset, drawableWidth, drawableHeight)
            findViewById<ImageView>(R.id.iv_phone2)?.clipBounds = rect2
        } catch (_: Throwable) {
        }
        // Re-posting from inside the runnable keeps it ticking until removeCallbacks is called.
        postDelayed(scanTicker, 20)
    } }
    /**
     * Both sizes are read from scan_memory_1 in setupAnimator; they stay 0 if that drawable is
     * missing, which leaves both clip rects empty.
     */
    private var drawableHeight: Int = 0
    private var drawableWidth: Int = 0

    init {
        try {
            inflate(getContext(), AppR.layout.view_accelerate_scanning, this)
            val dst = Rect(0, 0, 0, 0)
            // The second phone is fully hidden until the first tick sets its clip.
            findViewById<ImageView>(R.id.iv_phone2)?.clipBounds = dst
            setupAnimator()
        } catch (_: Throwable) {
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        translateAnimator?.start()
        postDelayed(scanTicker, 20)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            translateAnimator?.let { CommonHelper.cancelAnimator(it) }
            removeCallbacks(scanTicker)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * A null list, null entries and entries without an icon all drop out, so the carousel may
     * receive an empty list.
     */
    fun setAppList(appList: ArrayList<AppInfoAccelerate>?) {
        val drawableList = arrayListOf<Drawable>()
        appList?.forEach {
            if (it != null) {
                val drawable = it.icon
                if (drawable != null) {
                    drawableList.add(drawable)
                }
            }
        }

        findViewById<AccelerateCarouselView>(R.id.accelerateCarouselView)?.setAppList(drawableList)
    }

    fun stopAnimation() {
        translateAnimator?.let { CommonHelper.cancelAnimator(it) }
        findViewById<AccelerateCarouselView>(R.id.accelerateCarouselView)?.stop()
        removeCallbacks(scanTicker)
    }

    /**
     * The ticker keeps running, so the clips stay fixed while the line is paused.
     */
    fun pauseAnimation() {
        findViewById<AccelerateCarouselView>(R.id.accelerateCarouselView)?.pauseAnimation()
        translateAnimator?.let { CommonHelper.pauseAnimator(it) }
    }

    fun resumeAnimation() {
        findViewById<AccelerateCarouselView>(R.id.accelerateCarouselView)?.resumeAnimation()
        translateAnimator?.let { CommonHelper.resumeAnimator(it) }
    }

    fun setRampercentageScan(value: String?) {
        findViewById<SemiBoldTextView>(R.id.tvRampercentageScan)?.text = value
    }

    /** The freed-RAM figure while the page colour shifts: its text and colour, and the view's background. */
    fun setColorAni(value: String?, gradientColor: Int, textColor: Int) {
        setRampercentageScan(value)
        findViewById<SemiBoldTextView>(R.id.tvRampercentageScan)?.setTextColor(textColor)
        setBackgroundColor(gradientColor)
    }

    /**
     * The ticker stays posted here; only onDetachedFromWindow or stopAnimation removes it.
     */
    fun release() {
        findViewById<AccelerateCarouselView>(R.id.accelerateCarouselView)?.release()
        translateAnimator?.let { CommonHelper.cancelAnimator(it) }
    }

    private fun setupAnimator() {
        val scanBottom = ContextCompat.getDrawable(context, AppR.drawable.scan_memory_1)
        drawableWidth = scanBottom?.intrinsicWidth ?: 0
        drawableHeight = scanBottom?.minimumHeight ?: 0
        scanOffset = DensityUtils.dp2px(50f)
        val target = findViewById<ConstraintLayout>(R.id.cl_line_and_light)
        // Keyframes rest at -scanOffset, rise by one drawable height and return; the animator
        // stays null when the group is absent.
        translateAnimator = target?.let {
            ObjectAnimator.ofFloat(
                it,
                "translationY",
                0f - scanOffset,
                -drawableHeight.toFloat() - scanOffset.toFloat(),
                0f - scanOffset
            )
        }?.apply {
            interpolator = BezierInterpolator(0.42f, 0f, 0.58f, 1f)
        }
        // A count of -1 repeats without end, and each 1600 ms cycle covers both the rise and the
        // return.
        translateAnimator?.repeatCount = -1
        translateAnimator?.duration = 1600
    }
}
