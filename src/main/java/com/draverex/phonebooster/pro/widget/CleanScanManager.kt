package com.draverex.phonebooster.pro.widget

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * The state of the permission/scan guide shared by the home, permission and result screens: whether
 * a scan runs or animates, whether the floating guide is enabled, active and shown, and the scan
 * rules' loading state. It also opens the usage-guide screen over a settings page.
 */
object CleanScanManager {
    /** The guide screen and its mode extra (GuideUsageActivity.KEY_GUIDE_MODE). */
    private const val GUIDE_ACTIVITY = "com.draverex.phonebooster.pro.ui.permission.GuideUsageActivity"
    private const val KEY_GUIDE_MODE = "KEY_GUIDE_MODE"

    /** Kotlin callers reach the object as CleanScanManager.instance. */
    val instance: CleanScanManager get() = this

    var isScanning = false
    private var running = false
    val isRunning: Boolean get() = running
    private var animating = false
    val isAnimating: Boolean get() = animating
    private var enabled = true
    val isEnabled: Boolean get() = enabled
    private var active = false
    val isActive: Boolean get() = active
    private var floatVisible = false
    val isFloatVisible: Boolean get() = floatVisible
    var resultHasShown = false
    var isRuleInitFinished = false
    var isCloudConfigLoadingFinished = false
    /** The scan step the guide stopped at; null when it starts from the beginning. */
    var lastScanningNode: String? = null
        private set
    /** The event name of the last guide button tapped. */
    var lastClickEvent: String? = null
    /** The guide mode of the last guide opened. */
    var guideMode = -1
        private set

    fun setRunning(running: Boolean) {
        this.running = running
    }

    fun setAnimating(animating: Boolean) {
        this.animating = animating
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun enable() {
        enabled = true
    }

    fun setActive(active: Boolean) {
        this.active = active
    }

    fun setFloatVisible(visible: Boolean) {
        floatVisible = visible
    }

    fun resetLastScanningNode() {
        lastScanningNode = null
    }

    /** Ends a pending guide scan: the user is back from the settings page. */
    fun refresh() {
        isScanning = false
    }

    /** Stops the running scan and its animation. */
    fun cancel() {
        isScanning = false
        running = false
        animating = false
    }

    /** Back to the start: nothing runs, no step reached, no guide shown. */
    fun reset() {
        cancel()
        active = false
        floatVisible = false
        lastScanningNode = null
    }

    /** Applies the enabled flag: a disabled guide is neither active nor shown. */
    fun update() {
        if (!enabled) {
            active = false
            floatVisible = false
        }
    }

    /** Opens the guide screen in a mode (GuideUsageActivity.MODE_*) over the settings page. */
    fun clean(context: Context?, mode: Int) {
        if (context == null) return
        guideMode = mode
        active = true
        val intent = Intent().setClassName(context, GUIDE_ACTIVITY)
            .putExtra(KEY_GUIDE_MODE, mode)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }

    /** The usage-access guide (mode 0) over the usage settings. */
    fun showUsageGuide(activity: Activity?) {
        clean(activity, 0)
    }
}
