/*
 * Shows a scan screen that inflates its layout, starts its trash-scan and carousel animations on
 * attach, and later slides its content away. A caller invokes scheduleScanOver while the view is
 * attached. That call waits until at least 3000 ms have passed since attach, releases the
 * carousel, then runs the slide-out. When the slide-out ends, ScanAnimatorListener hides this view
 * and calls listener. pauseScan and resumeScan forward to the child animations and the slide
 * animator, and detaching stops all of them.
 */
package com.draverex.phonebooster.pro.ui.filerecovery.activity

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.baseui.widget.TrashScanView
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.ui.permission.CarouselView
import com.pelrivik.android.base.utils.DensityUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FileRecoveryScanView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    /**
     * Stays null until the slide-out starts, so pauseScan, resumeScan and stopScan skip it before
     * then.
     */
    private var slideAnimator: ObjectAnimator? = null
    /**
     * Holds elapsedRealtime from the last attach; the 3000 ms minimum is measured from this value.
     */
    private var attachTime = 0L
    private var scanJob: Job? = null

    init {
        try {
            // Inflation errors are swallowed; the null-safe lookups below then find no children to
            // act on.
            inflate(context, com.atn.smart.cleanmaster.R.layout.layout_file_recovery_scan, this)
        } catch (t: Throwable) {

        }
    }

    interface ScanOverListener {
        fun onScanOver()
    }

    /**
     * Moves the container up by one full screen height while fading it from 1 to 0, linearly over
     * 1000 ms. With a 2000 px screen, translationY goes from 0 to -2000. If the container is
     * missing, nothing runs and the listener is never called.
     */
    private fun playSlideOutAnimation() {
        if (findViewById<ConstraintLayout>(R.id.cl_file_recovery_scan) == null) return
        val translationY = DensityUtils.getScreenHeight()
        val translationYHolder = PropertyValuesHolder.ofFloat(
            "translationY",
            0f,
            -translationY.toFloat()
        )
        val alphaHolder = PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
        slideAnimator = ObjectAnimator.ofPropertyValuesHolder(
            findViewById<ConstraintLayout>(R.id.cl_file_recovery_scan),
            translationYHolder,
            alphaHolder
        ).apply {
            addListener(
                ScanAnimatorListener(
                    this@FileRecoveryScanView
                )
            )
            interpolator = LinearInterpolator()
            duration = 1000
        }
        slideAnimator?.start()
    }

    fun pauseScan() {
        findViewById<TrashScanView>(R.id.trashScanView)?.pauseAnimations()
        findViewById<CarouselView>(R.id.carouselView)?.pauseAnimation()
        slideAnimator?.let { CommonHelper.pauseAnimator(it) }
    }

    fun resumeScan() {
        findViewById<TrashScanView>(R.id.trashScanView)?.resumeAnimations()
        findViewById<CarouselView>(R.id.carouselView)?.resumeAnimation()
        slideAnimator?.let { CommonHelper.resumeAnimator(it) }
    }

    fun stopScan() {
        // The job is cancelled first so a pending delay cannot start the slide-out after the
        // children are released.
        scanJob?.cancel()
        slideAnimator?.let { CommonHelper.cancelAnimator(it) }
        findViewById<TrashScanView>(R.id.trashScanView)?.releaseAnimations()
        findViewById<CarouselView>(R.id.carouselView)?.release()
    }

    private var attached = false
    var listener: ScanOverListener? = null

    /**
     * Does nothing unless attached. If called 1200 ms after attach, it waits 1800 ms more; if
     * called 5000 ms after, it proceeds at once.
     */
    fun scheduleScanOver() {
        if (!attached) {
            return
        }
        scanJob = MainScope().launch {
            val elapsed = SystemClock.elapsedRealtime() - attachTime
            if (elapsed < 3000) {
                delay(3000 - elapsed)
            }
            findViewById<CarouselView>(R.id.carouselView)?.release()
            playSlideOutAnimation()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        attachTime = SystemClock.elapsedRealtime()
        findViewById<TrashScanView>(R.id.trashScanView)?.startAnimations(context)
        findViewById<CarouselView>(R.id.carouselView)?.setImageSet(3)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
        stopScan()
    }
}
