/*
 * Shows battery-scan progress as a percentage, then, once the scan reaches 100, tries to show an
 * ad and slides its main layout out. A host feeds updatePercent, and updates are ignored while the
 * view is detached and after 100 has been handled. The 100 case posts a delayed block so the scan
 * lasts at least 3 s from attach; that block launches a coroutine that tries an ad, may wait, and
 * then runs the exit animation. The nested BatteryScanAnimView is driven through pause, resume,
 * cancel and release calls, and detaching releases everything, including the coroutine job.
 */
package com.draverex.phonebooster.pro.widget

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import outlined.base.app.util.ContextProvider
import com.pelrivik.android.base.utils.DensityUtils
import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.ad.isInterstitialReady
import com.android.pelrivik.baseui.widget.SemiBoldTextView
import com.android.skyunion.statistics.EventQueue
import com.android.skyunion.statistics.EventTracker
import com.android.pelrivik.statistics.event.ScanTimeEvent
import com.draverex.phonebooster.pro.data.AppDataHolder
import com.atn.smart.cleanmaster.R
import com.draverex.phonebooster.pro.R as ModuleR
import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.utils.ImageLoader
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BatteryScanView : LinearLayout {

    /**
     * Set only by the attach and detach callbacks; updatePercent and the delayed block read it so
     * they do nothing while the view is detached.
     */
    private var attached: Boolean = false
    /**
     * Set once percent reaches 100 and never reset, so the finish path runs at most once per view.
     */
    private var analyzingDone: Boolean = false
    /**
     * Attach time; the 100 case measures the scan duration from here.
     */
    private var startTime: Long = 0
    private var hasPermission: Boolean = false
    private var exitAnimator: ObjectAnimator? = null
    /**
     * Holds the finish coroutine so releaseResources can cancel it.
     */
    private var percentJob: Job? = null
    var onExitListener: OnExitListener? = null

    constructor(context: Context?) : super(context) {
        initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    private fun initViews() {
        try {
            // A failed inflate is swallowed, which is why every view lookup in this class uses a
            // null-safe call.
            LayoutInflater.from(context).inflate(R.layout.view_battery_scan_ani, this)
        } catch (e: Exception) {
        }
        val tips = context.getString(R.string.PowerSaving_Scanning)
        findViewById<TextView>(ModuleR.id.tv_info)?.let {
            it.text = tips
        }
    }

    public fun cancelAnimations() {
        exitAnimator?.let {
            CommonHelper.cancelAnimator(it)
        }
        findViewById<BatteryScanAnimView>(ModuleR.id.lottie_scan)?.cancelAnimAndRemoveListeners()
    }

    public fun reportPermission(hasPermission: Boolean?) {
        // A null argument counts as granted. State is 0 when AppDataHolder reports granted and 1
        // otherwise; Permission is 1 or 0 from the stored flag.
        this.hasPermission = hasPermission ?: true
        val state = if (AppDataHolder.isGranted()) 0 else 1
        val per = if (this.hasPermission) 1 else 0
        EventTracker.trackEventWithParams(
            "Sum_Battry_Scanning_Show", "State", state, "Permission", per)
    }

    public fun pauseAnimations() {
        exitAnimator?.let {
            CommonHelper.pauseAnimator(it)
        }
        findViewById<BatteryScanAnimView>(ModuleR.id.lottie_scan)?.onPause()
    }

    public fun resumeAnimations() {
        exitAnimator?.let {
            CommonHelper.resumeAnimator(it)
        }
        findViewById<BatteryScanAnimView>(ModuleR.id.lottie_scan)?.onResume()
    }

    public fun releaseResources() {
        // Unlike cancelAnimations, this also cancels the finish coroutine, so a pending ad attempt
        // or exit animation does not go on.
        percentJob?.let {
            it.cancel()
        }
        exitAnimator?.let {
            CommonHelper.cancelAnimator(it)
        }
        findViewById<BatteryScanAnimView>(ModuleR.id.lottie_scan)?.release()
    }

    public fun updatePercent(percent: Int) {
        if (analyzingDone || !attached) {
            return
        }
        var pct = percent
        if (pct >= 100) {
            findViewById<TextView>(ModuleR.id.tv_info)?.let {
                it.text = context.getString(R.string.Home_Analyzing)
            }
            analyzingDone = true

            val current = System.currentTimeMillis()
            val interval = current - startTime
            // Reported in whole seconds through integer division, so 4500 ms becomes 4.
            EventQueue.track(ScanTimeEvent(9, interval / 1000))

            // Pads the finish to at least 3000 ms after attach: an interval of 1200 ms gives a
            // delay of 1800 ms, while 4500 ms gives 0.
            val delay = if (interval < 3000) 3000 - interval else 0
            postDelayed({
                // The posted block is not removed on detach, so it checks attachment again before
                // starting anything.
                if (!isAttached(this)) {
                    return@postDelayed
                }

                val job = MainScope().launch {
                    var adShowed = false
                    // Chooses how to try the ad: the plain call when ImageLoader is set up,
                    // otherwise the user-level call with a flag that is true only for a cached
                    // user whose memberlevel is above 0.
                    if (ImageLoader.getInstance() != null && ImageLoader.isInitialized()) {
                        adShowed = ContextProvider.tryShowAd()
                    } else {
                        val u = UserCache.getUser()
                        adShowed = ContextProvider.tryShowAdForUser(u != null && u.memberlevel > 0)
                    }
                    // When no ad was shown and no interstitial is ready, waits 2000 ms before the
                    // exit animation; otherwise the view exits at once.
                    if (!adShowed) {
                        if (!isInterstitialReady()) {
                            delay(2000L)
                        }
                    }
                    startExitAnimation(this@BatteryScanView)
                }
                setPercentJob(this@BatteryScanView, job)
            }, delay)

            // Values above 100 are shown as 100.
            pct = 100
        }
        try {
            findViewById<SemiBoldTextView>(ModuleR.id.tv_percent)?.let {
                it.text = pct.toString()
            }
        } catch (ignored: Throwable) {
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        startTime = System.currentTimeMillis()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
        releaseResources()
    }

    companion object {

        /**
         * These helpers take the view as an argument so the posted block and the coroutine can
         * reach its private state.
         */
        fun isAttached(b: BatteryScanView): Boolean {
            return b.attached
        }

        fun startExitAnimation(b: BatteryScanView) {
            // Slides the main layout left by one full screen width while fading it out over 1000
            // ms; the exit listener is told when the animation starts, not when it ends.
            b.findViewById<LinearLayout>(ModuleR.id.layout_ani_main)?.let { ll ->
                val pvhX = PropertyValuesHolder.ofFloat("translationX", 0f, -DensityUtils.getScreenWidth().toFloat())
                val pvhA = PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
                b.exitAnimator = ObjectAnimator.ofPropertyValuesHolder(ll, pvhX, pvhA)
                b.exitAnimator?.addListener(ExitAnimatorListener(b))
                b.exitAnimator?.interpolator = LinearInterpolator()
                b.exitAnimator?.duration = 1000
                b.exitAnimator?.start()
                b.onExitListener?.onExit()
            }
        }

        fun setPercentJob(b: BatteryScanView, job: Job) {
            b.percentJob = job
        }
    }

    interface OnExitListener {
        fun onExit()
    }
}
