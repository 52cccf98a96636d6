/*
 * Custom view that plays a looping scan animation over two stacked document images. A line image
 * sweeps left and right. On each frame the first image is clipped to the left of the line and the
 * second to its right, so the line divides the two. Every constructor inflates the view's own
 * layout. Callers start the animation, pause and resume it with the host's lifecycle, and cancel
 * it with release or cancelAnimAndRemoveListeners.
 */
package com.draverex.phonebooster.pro.ui.largefile

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.atn.smart.cleanmaster.R
import com.draverex.phonebooster.pro.util.CommonHelper
import com.pelrivik.android.base.utils.DensityUtils

class BigFileScanAnimView : ConstraintLayout {
    /**
     * These views are looked up lazily, so they must not be touched before a constructor has
     * inflated the layout.
     */
    private val ivDocumentScanFirst by lazy { findViewById<ImageView>(R.id.ivDocumentScanFirst) }
    private val ivDocumentScanSecond by lazy { findViewById<ImageView>(R.id.ivDocumentScanSecond) }
    private val ivDocumentScanLine by lazy { findViewById<ImageView>(R.id.ivDocumentScanLine) }

    private val animatorSet = AnimatorSet()
    private val dp10: Float = DensityUtils.dpToPx(10f)
    private val dp200: Int = DensityUtils.dpToPxInt(200f)
    private val dp186: Float = DensityUtils.dpToPx(186f)
    private val dp8: Int = DensityUtils.dpToPxInt(8f)

    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext())
            .inflate(R.layout.view_big_file_scan_anim, this)
        // An empty clip hides the second image until start begins updating it.
        ivDocumentScanSecond.clipBounds = Rect(0, 0, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext())
            .inflate(R.layout.view_big_file_scan_anim, this)
        ivDocumentScanSecond.clipBounds = Rect(0, 0, 0, 0)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(getContext())
            .inflate(R.layout.view_big_file_scan_anim, this)
        ivDocumentScanSecond.clipBounds = Rect(0, 0, 0, 0)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        LayoutInflater.from(getContext())
            .inflate(R.layout.view_big_file_scan_anim, this)
        ivDocumentScanSecond.clipBounds = Rect(0, 0, 0, 0)
    }

    fun cancelAnimAndRemoveListeners() {
        CommonHelper.cancelAnimatorSet(animatorSet)
    }

    fun onPause() {
        CommonHelper.pauseAnimator(animatorSet)
    }

    fun onResume() {
        CommonHelper.resumeAnimator(animatorSet)
    }

    fun release() {
        CommonHelper.cancelAnimatorSet(animatorSet)
    }

    fun start() {
        val documentScanLineAnimator = ObjectAnimator.ofFloat(
            ivDocumentScanLine,
            "translationX",
            dp10,
            dp186,
            dp10
        ).apply {
            interpolator = LinearInterpolator()
            // The two clips overlap by 16 dp around the line. At 1 px per dp with translationX
            // 100, the first image keeps 0 to 108 and the second keeps 92 to 200, both 200 tall.
            addUpdateListener {
                val x = (ivDocumentScanLine.translationX).toInt()
                ivDocumentScanFirst.clipBounds = Rect(0, 0, x + dp8, dp200)
                ivDocumentScanSecond.clipBounds = Rect(x - dp8, 0, dp200, dp200)
            }
            // One pass goes out to 186 dp and back to 10 dp in 3200 ms, and passes repeat until
            // cancelled.
            repeatCount = ValueAnimator.INFINITE
            duration = 3200
        }

        animatorSet.play(documentScanLineAnimator)
        animatorSet.start()
    }
}
