/*
 * Shows a scanning animation and, once the scan is declared finished, slides the scan panel up off
 * the screen while fading it out, then notifies a ScanOverListener. Attaching to the window starts
 * the lottie_scan view and records the start time. finishScan waits until at least 3 seconds have
 * passed since that time, stops the scan animation and builds the exit animator.
 * ScanAnimatorListener calls onScanOver at most once, whether the exit animation ends or is
 * cancelled. A host can use the pause, resume and cancel methods to forward its own lifecycle to
 * both the scan view and the exit animator, and detaching releases everything.
 */
package com.draverex.phonebooster.pro.ui.largefile

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.draverex.phonebooster.pro.R

import com.pelrivik.android.base.utils.DensityUtils

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BigFileScanView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) :
    LinearLayout(
        context, attrs
    ) {


    interface ScanOverListener {
        fun onScanOver()
    }

    /**
     * ScanAnimatorListener reads this only when the exit animation stops, so a listener set after
     * finishScan is still used; if it is null, nothing is reported.
     */
    internal var listener: ScanOverListener? = null
    /**
     * Elapsed-realtime milliseconds at the last attach; finishScan measures the minimum display
     * time from here.
     */
    private var startTime: Long = 0
    /**
     * Stays null until startExitAnimation runs, so the null-safe calls below skip it while
     * finishScan is still waiting.
     */
    private var exitAnimator: ObjectAnimator? = null
    /**
     * The delayed finish coroutine, kept so that releaseResources can cancel it if the view
     * detaches during the wait.
     */
    private var scanJob: Job? = null
    /**
     * Unlike releaseResources, this leaves scanJob running, so a pending finishScan can still
     * start the exit animation afterwards.
     */
    fun cancelAnimations() {
        val lottieScan = findViewById<BigFileScanAnimView?>(R.id.lottie_scan)
        if (null != lottieScan) {
            lottieScan.cancelAnimAndRemoveListeners()
        }
        exitAnimator?.let { com.draverex.phonebooster.pro.util.CommonHelper.cancelAnimator(it) }
    }

    fun pauseAnimations() {
        val lottieScan = findViewById<BigFileScanAnimView?>(R.id.lottie_scan)
        if (null != lottieScan) {
            lottieScan.onPause()
        }
        exitAnimator?.let { com.draverex.phonebooster.pro.util.CommonHelper.pauseAnimator(it) }
    }

    fun resumeAnimations() {
        val lottieScan = findViewById<BigFileScanAnimView?>(R.id.lottie_scan)
        if (null != lottieScan) {
            lottieScan.onResume()
        }
        exitAnimator?.let { com.draverex.phonebooster.pro.util.CommonHelper.resumeAnimator(it) }
    }

    /**
     * Cancelling scanJob first stops a waiting finishScan from starting an exit animation on a
     * detached view; then the scan view is stopped and released.
     */
    fun releaseResources() {
        scanJob?.cancel()
        val lottieScan = findViewById<BigFileScanAnimView?>(R.id.lottie_scan)
        if (null != lottieScan) {
            lottieScan.cancelAnimAndRemoveListeners()
        }
        exitAnimator?.let { com.draverex.phonebooster.pro.util.CommonHelper.cancelAnimator(it) }
        val lottie = findViewById<BigFileScanAnimView?>(R.id.lottie_scan)
        if (null != lottie) {
            lottie.release()
        }
    }

    /**
     * True between onAttachedToWindow and onDetachedFromWindow; finishScan does nothing while it
     * is false.
     */
    private var attached: Boolean = false
    /**
     * Example: a call 1200 ms after attach delays 1800 ms, and a call at 4000 ms starts the exit
     * immediately. Each call launches a new job and overwrites scanJob.
     */
    fun finishScan() {
        if (!attached) return
        // MainScope dispatches on the main thread, so the view calls inside run on the UI thread.
        scanJob = kotlinx.coroutines.MainScope().launch {
            // keep the scan animation visible for at least 3 seconds
            val nowTime = SystemClock.elapsedRealtime() - startTime
            if (nowTime < 3000) {
                delay(3000 - nowTime)
            }
            val lottieScan = findViewById<BigFileScanAnimView?>(R.id.lottie_scan)
            if (null != lottieScan) {
                lottieScan.cancelAnimAndRemoveListeners()
            }
            startExitAnimation()
        }
    }

    /**
     * The clock restarts on every attach, so reattaching resets the 3-second minimum.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        startTime = SystemClock.elapsedRealtime()
        val lottieScan = findViewById<BigFileScanAnimView?>(R.id.lottie_scan)
        if (null != lottieScan) {
            lottieScan.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
        releaseResources()
    }

    fun setListener(listener: ScanOverListener?) {
        this.listener = listener
    }

    /**
     * Moves cl_scan_big_file up by one full screen height while fading alpha from 1 to 0, over
     * 1000 ms at a constant speed. If that layout is missing, nothing starts and the listener is
     * never told.
     */
    private fun startExitAnimation() {
        findViewById<ConstraintLayout?>(R.id.cl_scan_big_file)?.run {
            PropertyValuesHolder.ofFloat(
                "translationY",
                0f,
                -DensityUtils.getScreenHeight().toFloat()
            ).let {
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f).let { alpha ->
                    ObjectAnimator.ofPropertyValuesHolder(this, it, alpha).apply {
                        exitAnimator = this
                        exitAnimator?.apply {
                            addListener(ScanAnimatorListener(this@BigFileScanView))
                            interpolator = LinearInterpolator()
                            duration = 1000
                        }
                    }
                }
            }
        }?.start()
    }

    /**
     * Inflates view_big_file into this LinearLayout; the child ids looked up above come from that
     * layout.
     */
    init {
        try {
            inflate(context, com.atn.smart.cleanmaster.R.layout.view_big_file, this)
        } catch (t: Throwable) {
        }
    }

    companion object {

        const val DEFAULT_STATE: Int = 0

        /**
         * One instance is attached to each exit animator, and its reported flag allows a single
         * onScanOver call per animator. runCatching keeps exceptions from the host's callback
         * inside the animator callback.
         */
        class ScanAnimatorListener(val scanView: BigFileScanView) : Animator.AnimatorListener {

            private var reported = false

            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                if (reported) return
                reported = true
                kotlin.runCatching {
                    scanView.listener?.onScanOver()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                // Reporting on cancel too means the listener always hears once the exit has begun.
                // A cancelled Animator also reports end, so the reported flag keeps onScanOver to one call.
                if (reported) return
                reported = true
                kotlin.runCatching {
                    scanView.listener?.onScanOver()
                }
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        }
    }
}
