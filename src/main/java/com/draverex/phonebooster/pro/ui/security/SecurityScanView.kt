/*
 * Drives a timed security-scan screen. startScan posts a runnable that starts a long kav animator
 * together with the threat scanner and a 2-4 second progress animator, and the listener classes
 * read and set this view's private state through the companion. When the scanner reports,
 * KavResultListener stores the filtered threats and runs a short virus bar animation whose end
 * listener marks kavDone and calls triggerFinish; a skip tap calls it as a jump. triggerFinish
 * does its work once, guarded by scanOver, merges the remaining threats, logs the scan time and
 * hands the list to the ScanCallback. Detaching releases everything and sets flags that stop the
 * listeners.
 */
package com.draverex.phonebooster.pro.ui.security

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import outlined.base.app.util.ContextProvider
import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.ad.isInterstitialReady
import com.android.pelrivik.baseui.BaseActivity
import com.android.pelrivik.baseui.widget.SemiBoldTextView
import com.android.pelrivik.baseui.widget.SquareLine
import com.android.skyunion.statistics.EventQueue
import com.android.pelrivik.statistics.event.ScanTimeEvent
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.data.ThreatInfo
import com.draverex.phonebooster.pro.kaspersky.ThreatScanner
import com.draverex.phonebooster.pro.util.AppUtils
import com.draverex.phonebooster.pro.util.BoosterNotificationManager
import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.utils.FileUtils
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.SharedPrefs
import kotlin.random.Random
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SecurityScanView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * onScanCallBack receives the final threat list at most once per view; upShowEvent fires the
     * first time the risk count goes above zero.
     */
    interface ScanCallback {
        fun onScanCallBack(threats: ArrayList<ThreatInfo>?)
        fun upShowEvent()
    }

    private var scanCallback: ScanCallback? = null
    private var progressAnimator: ValueAnimator? = null
    private var kavAnimator: ValueAnimator? = null
    private var virusAnimator: ValueAnimator? = null

    private var progress: Int = 0
    /**
     * KavResultListener reads it to choose the wait before the virus bar runs; ScanEndListener
     * sets it to 100.
     */
    private var scanStep = 0
    /**
     * kavDone is set when the virus bar ends, kavFinished when the scanner's result arrives;
     * triggerFinish re-takes the scanner's list when the first is true and the second false.
     */
    private var kavDone = false
    private var kavFinished = false
    /**
     * Set when finishing starts or on release and never reset; afterwards triggerFinish,
     * applyThreats and KavResultListener do nothing more.
     */
    private var scanOver = false
    private var destroyed = false
    private var attached = false
    private var statsReported = false
    private var milestone = 0
    private var riskCallbackSent = false
    private var scanDuration = 5000L

    /**
     * Null until applyThreats first runs; holds the non-ignored threats with apps before files,
     * plus the extras that collectThreats puts in front.
     */
    private var threats: ArrayList<ThreatInfo>? = null
    private var scanJob: Job? = null
    private var startTime: Long = 0

    init {
        try {
            inflate(context, com.atn.smart.cleanmaster.R.layout.layout_security_scan, this)
        } catch (e: Throwable) {
            // A failed layout inflation is ignored
        }
    }

    /**
     * Resets the kav flags and step, picks a duration and starts the animators 100 ms later;
     * scanOver is not reset, so a finished or released view will not finish again.
     */
    fun startScan(callback: ScanCallback) {
        findViewById<SecurityScanAnimView>(R.id.lottie_scan)?.start()
        // The range yields 2, 3 or 4, giving 2000, 3000 or 4000 ms for progressAnimator.
        scanDuration = (2..4).random(Random) * 1000L
        scanCallback = callback
        kavFinished = false
        kavDone = false
        scanStep = 0
        findViewById<TextView>(R.id.tv_jump)?.visibility = View.GONE

        postDelayed(ScanStartRunnable(this), 100)
        startTime = System.currentTimeMillis()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
        release()
    }

    /**
     * Runs at most once and only while attached: it stores the current time in shared preferences
     * and shows the status notification. If the view is detached when the 1000 ms post from
     * triggerFinish runs, nothing is recorded.
     */
    fun reportStats() {
        if (!statsReported && attached) {
            statsReported = true
            SharedPrefs.getInstance().putLong("last_time_kabasiji_use_time", System.currentTimeMillis())
            BoosterNotificationManager.showStatusNotification(false)
        }
    }

    fun isStatsReported(): Boolean = statsReported

    fun cancelAnimations() {
        progressAnimator?.let { CommonHelper.cancelAnimator(it) }
        kavAnimator?.let { CommonHelper.cancelAnimator(it) }
        virusAnimator?.let { CommonHelper.cancelAnimator(it) }
        findViewById<SecurityScanAnimView>(R.id.lottie_scan)?.cancelAnimAndRemoveListeners()
    }

    fun pauseAnimations() {
        progressAnimator?.let { CommonHelper.pauseAnimator(it) }
        kavAnimator?.let { CommonHelper.pauseAnimator(it) }
        virusAnimator?.let { CommonHelper.pauseAnimator(it) }
        findViewById<SecurityScanAnimView>(R.id.lottie_scan)?.onPause()
    }

    fun resumeAnimations() {
        progressAnimator?.let { CommonHelper.resumeAnimator(it) }
        kavAnimator?.let { CommonHelper.resumeAnimator(it) }
        // When the scanner's result is already in, the virus bar is rebuilt 200 ms later from its
        // current value, replacing the animator resumed below.
        if (kavFinished)
            postDelayed({ startVirusProgress(this) }, 200)
        virusAnimator?.let { CommonHelper.resumeAnimator(it) }
        findViewById<SecurityScanAnimView>(R.id.lottie_scan)?.onResume()
    }

    /**
     * Cancels the finish coroutine, so a detach during its 2000 ms wait drops the callback, and
     * sets scanOver and destroyed so the listeners stop; exceptions are printed and ignored.
     */
    fun release() {
        try {
            scanJob?.cancel()
            scanOver = true
            destroyed = true
            ThreatScanner.instance.setScanning(true)
            ThreatScanner.instance.release()
            progressAnimator?.let { CommonHelper.cancelAnimator(it) }
            kavAnimator?.let { CommonHelper.cancelAnimator(it) }
            virusAnimator?.let { CommonHelper.cancelAnimator(it) }
            findViewById<SquareLine>(R.id.squareLine)?.stopAnimation()
            findViewById<SecurityScanAnimView>(R.id.lottie_scan)?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With threats null the count shows 0; riskCallbackSent is never reset, so upShowEvent fires
     * once per view.
     */
    private fun updateRiskCount() {
        val count = threats?.size ?: 0
        if (count > 0 && !riskCallbackSent) {
            scanCallback?.upShowEvent()
            riskCallbackSent = true
        }
        findViewById<SemiBoldTextView>(R.id.tv_risk_count)?.text = count.toString()
    }

    /**
     * isJump marks a user skip. The scanner's list is taken on a skip, or when the bar ended
     * before any result arrived; applyThreats ignores it if threats already has entries.
     */
    private fun triggerFinish(isJump: Boolean) {
        if (isJump || (kavDone && !kavFinished)) {
            applyThreats(ThreatScanner.instance.takeThreatList())
        }
        // scanOver is set before the coroutine starts, so later calls from KavResultListener,
        // ScanEndListener or a second tap skip this block; a normal finish also needs kavDone.
        if (!scanOver && (isJump || kavDone)) {
            scanOver = true
            try {
                collectThreats()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            scanJob = kotlinx.coroutines.MainScope().launch {
                val duration = System.currentTimeMillis() - startTime
                // Code 13 is logged for a skip and 12 for a normal finish; the duration is in
                // whole seconds, so 4700 ms logs 4.
                EventQueue.track(ScanTimeEvent(if (isJump) 13 else 12, duration / 1000))
                // With an enabled account its VIP state is used, otherwise the cached user's
                // member level above 0, with no user counting as false.
                val isVip = if (ImageLoader.getAccount() != null && ImageLoader.isAccountEnabled()) {
                    ContextProvider.isVipAccount()
                } else {
                    ContextProvider.isVipMember(UserCache.getUser()?.let { it.memberlevel > 0 } ?: false)
                }
                // Only a non-VIP normal finish with no interstitial ready waits 2000 ms
                // before the callback.
                if (!isVip && !isInterstitialReady() && !isJump) {
                    kotlinx.coroutines.delay(2000L)
                }
                scanCallback?.onScanCallBack(threats)
                postDelayed({ reportStats() }, 1000)
            }
        }
    }

    // --- Companion: called by ScanStartRunnable, KavResultListener, etc ---
    companion object {

        /**
         * The kav animator runs 1..999 over 120000 ms while the threat scan runs alongside,
         * reporting to KavResultListener.
         */
        fun startKavAnimation(v: SecurityScanView) {
            v.kavAnimator = ValueAnimator.ofInt(1, 999)
            v.kavAnimator!!.setDuration(120000)
            v.kavAnimator!!.setInterpolator(LinearInterpolator())
            v.kavAnimator!!.addUpdateListener( ScanCounterUpdateListener(v))
            v.kavAnimator!!.addListener(ScanFinishListener(v))
            v.kavAnimator!!.start()
            ThreatScanner.instance.startScan(KavResultListener(v))
        }

        fun startVirusAnimation(v: SecurityScanView) {
            v.progressAnimator = ValueAnimator.ofInt(0, 100)
            v.progressAnimator!!.setDuration(v.scanDuration)
            v.progressAnimator!!.setInterpolator(LinearInterpolator())
            v.progressAnimator!!.addUpdateListener( ScanViewUpdateListener(v))
            v.progressAnimator!!.addListener(KavUpdateEndListener(v))
            v.progressAnimator!!.start()
        }

        /**
         * Progress is clamped to 99, e.g. 97 + 5 gives 99.
         */
        fun addProgress(v: SecurityScanView, value: Int) {
            v.progress += value
            if (v.progress >= 99) v.progress = 99
        }

        fun updateKavProgress(v: SecurityScanView, current: Int) {
            v.setProgressBarUpdateKav(current)
        }

        fun finishKavStep(v: SecurityScanView) {
            // Fills the KAV update bar and advances the overall progress by 5
            v.setProgressBarUpdateKav(100)
            v.progress += 5
            if (v.progress >= 99) v.progress = 99
        }

        fun setScanStep(v: SecurityScanView, step: Int) { v.scanStep = step }
        fun setKavFinished(v: SecurityScanView, done: Boolean) { v.kavFinished = done }
        fun setKavDone(v: SecurityScanView, done: Boolean) { v.kavDone = done }
        fun setMilestone(v: SecurityScanView, m: Int) { v.milestone = m }
        fun triggerFinish(v: SecurityScanView, isJump: Boolean) { v.triggerFinish(isJump) }
        fun isScanOver(v: SecurityScanView) = v.scanOver
        /**
         * True once released, without a context, or when the host BaseActivity is finishing; any
         * other context type makes the cast throw.
         */
        fun isActivityGone(v: SecurityScanView) =
            v.destroyed || v.context == null || (v.context as BaseActivity).isFinishing
        fun getStartTime(v: SecurityScanView) = v.startTime
        fun getMilestone(v: SecurityScanView) = v.milestone
        fun getScanStep(v: SecurityScanView) = v.scanStep
        fun getKavAnimator(v: SecurityScanView) = v.kavAnimator
        fun getScanCallback(v: SecurityScanView) = v.scanCallback
        fun isKavDone(v: SecurityScanView) = v.kavDone
        fun getThreats(v: SecurityScanView) = v.threats
        fun updateVirusProgress(v: SecurityScanView, current: Int) {
            v.setProgressBarVirus(current)
        }

        fun applyThreatsTo(v: SecurityScanView, threatList: List<ThreatInfo>?) {
            v.applyThreats(threatList)
        }

        /**
         * Cancels the progress and kav animators, then runs the virus bar from its current value
         * to 100 in 500 ms, e.g. 40 to 100; ScanEndListener then finishes. pb is used without a
         * null check, so progress_bar_virus must be inflated.
         */
        fun startVirusProgress(v: SecurityScanView) {
            v.progressAnimator?.let { CommonHelper.cancelAnimator(it) }
            v.kavAnimator?.let { CommonHelper.cancelAnimator(it) }
            val pb = v.findViewById<ProgressBar>(R.id.progress_bar_virus)
            v.virusAnimator = ValueAnimator.ofInt(pb.progress, 100)
            v.virusAnimator!!.setDuration(500)
            v.virusAnimator!!.setInterpolator(LinearInterpolator())
            v.virusAnimator!!.addUpdateListener(ProgressUpdateListener(v))
            v.virusAnimator!!.addListener(ScanEndListener(v))
            v.virusAnimator!!.start()
        }
    }

    // --- ProgressBar helpers ---
    private fun setProgressBarUpdateKav(p: Int) {
        val pb = findViewById<ProgressBar>(R.id.progress_bar_update_kav)
        pb?.progress = p
        findViewById<AppCompatImageView>(R.id.iv_update_kav_ok)?.isVisible =
            p >= (findViewById<ProgressBar>(R.id.progress_bar_update_kav)?.max ?: 0)
    }

    private fun setProgressBarVirus(p: Int) {
        val pb = findViewById<ProgressBar>(R.id.progress_bar_virus)
        pb?.progress = p
        // The ok icon shows once p reaches the bar's max; ScanEndListener passes 10000, so it
        // shows for any max up to that.
        findViewById<AppCompatImageView>(R.id.iv_virus_ok)?.isVisible =
            p >= (findViewById<ProgressBar>(R.id.progress_bar_virus)?.max ?: 0)
    }

    /**
     * Runs only while the scan is open and threats is null or empty, so the first non-empty result
     * wins and an empty one can be replaced. A threat is dropped when an ignored entry matches it,
     * by package if that entry is an app, by full path otherwise.
     */
    private fun applyThreats(threatList: List<ThreatInfo>?) {
        try {
            if (scanOver) return
            if (threats?.isNotEmpty() == true) return
            threats = ArrayList()
            val ignored = ThreatScanner.instance.getIgnoredThreats()
            if (threatList != null && threatList.isNotEmpty()) {
                for (t in threatList) {
                    var isIgnored = false
                    for (ig in ignored) {
                        if (if (ig.isApplication) ig.packageName == t.packageName else ig.fileFullPath == t.fileFullPath)
                            isIgnored = true
                    }
                    if (!isIgnored) {
                        threats?.add(t)
                        updateRiskCount()
                    }
                }
            }
            threats?.sortWith(ThreatComparator())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds visible scanner threats not already present, matched by package when the present entry
     * is an app and by path otherwise, and keeps only apps still installed and files that still
     * exist. They go in front of the sorted list; if threats is null they are not added.
     */
    private fun collectThreats() {
        val extra = ArrayList<ThreatInfo>()
        for (scanned in ThreatScanner.instance.getVisibleThreats()) {
            var dup = false
            threats?.forEach {
                if (if (it.isApplication) it.packageName == scanned.packageName
                        else it.fileFullPath == scanned.fileFullPath)
                    dup = true
            }
            if (!dup) {
                if (scanned.isApplication) {
                    if (AppUtils.isPackageInstalled(context, scanned.packageName)) extra.add(scanned)
                } else {
                    if (FileUtils.fileExists(scanned.fileFullPath)) extra.add(scanned)
                }
            }
        }
        threats?.addAll(0, extra)
        updateRiskCount()
    }

    /**
     * Apps sort before files because false orders before true; null entries come first, and the
     * stable sort keeps scanner order within each group.
     */
    class ThreatComparator : Comparator<ThreatInfo?> {
        override fun compare(first: ThreatInfo?, second: ThreatInfo?): Int =
            compareValues(first?.let { !it.isApplication }, second?.let { !it.isApplication })
    }
}
